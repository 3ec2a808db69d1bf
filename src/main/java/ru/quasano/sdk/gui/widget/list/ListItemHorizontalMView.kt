/*
 * Builds a vertical list item with an icon square and a corner badge above a centered caption
 * title, all configured from the ym_ListItem styleable. The constructor reads sizes, drawables and
 * text first, creates the child views, then stacks imageView and badgeView in a FrameLayout and
 * puts textView below it. The badge setter controls the icon background: with no badge imageView
 * gets shape, otherwise shapeWithBadge, both tinted with colorGhostTint.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.getThemedColor
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.widget.text.TextCaption1View

class ListItemHorizontalMView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemHorizontalM_Style
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val badgeView: ImageView
    /**
     * Side in pixels of the square badge, used for both width and height of badgeView; 0 when
     * ym_badgeSize is unset.
     */
    private val badgeSize: Int
    /**
     * Either background may be null, in which case resolveBadge leaves imageView with no
     * background.
     */
    private val shape: Drawable?
    private val shapeWithBadge: Drawable?
    private val textView: AppCompatTextView

    var icon: Drawable?
        get() = imageView.drawable
        set(value) {
            // Null clears the image; a non-null icon goes through tint with colorFadeTint first,
            // so the getter returns what tint produced.
            imageView.setImageDrawable(value?.tint(context.getThemedColor(R.attr.colorFadeTint)))
        }

    var badge: Drawable? = null
        set(value) {
            // Every assignment, null included, re-runs resolveBadge so the background always
            // matches whether a badge is present.
            field = value
            resolveBadge(field)
        }

    init {
        // A defStyleRes of 0 means no fallback style resource beyond attrs and defStyleAttr.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_ListItem,
            defStyleAttr,
            0)

        // A missing size becomes 0, giving a zero-sized icon frame or badge.
        val iconSize = typedArray.getDimensionPixelSize(R.styleable.ym_ListItem_ym_iconSize, 0)
        badgeSize = typedArray.getDimensionPixelSize(R.styleable.ym_ListItem_ym_badgeSize, 0)

        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        badgeView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // Setting icon and badge here runs their setters, so imageView and badgeView must already
        // exist; badge also reads shape and shapeWithBadge, so both are read first.
        icon = typedArray.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_topIcon)
        shape = typedArray.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_iconShape)
        shapeWithBadge = typedArray.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_iconShapeWithBadge)
        badge = typedArray.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)

        textView = TextCaption1View(context).apply {
            // This is -1 when ym_TitleTextAppearance is absent, and it is passed on as is.
            val textAppearance = typedArray.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
            TextViewCompat.setTextAppearance(this, textAppearance)
            // The extra padding adds to the view's own top padding: for example, 4 px plus 8 px
            // gives 12 px. toInt truncates any fraction.
            val titleTopPadding = typedArray.getDimension(R.styleable.ym_ListItem_ym_titleTopPadding, 0f).toInt()
            setPadding(paddingLeft, paddingTop + titleTopPadding, paddingRight, paddingBottom)
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            gravity = Gravity.CENTER
            text = typedArray.getText(R.styleable.ym_ListItem_ym_title)
        }

        // This runs only after the attributes read inside textView's apply block have been read.
        typedArray.recycle()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        FrameLayout(context).apply {
            addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The badge is pinned to the frame's bottom-end corner over the full-size icon.
            addView(badgeView, FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.END or Gravity.BOTTOM))
            this@ListItemHorizontalMView.addView(this, LinearLayout.LayoutParams(iconSize, iconSize))
        }
        addView(textView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    var title: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    private fun resolveBadge(badge: Drawable?) {
        // With a null badge, badgeView shows nothing and the background is shape tinted with
        // colorGhostTint.
        val backgroundColor = context.getThemedColor(R.attr.colorGhostTint)
        badgeView.setImageDrawable(badge)
        imageView.background = if (badge == null) shape?.tint(backgroundColor) else shapeWithBadge?.tint(backgroundColor)
    }
}
