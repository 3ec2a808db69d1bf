/*
 * Builds a large list row holding a title, a subtitle and a bonus image, configured from XML
 * attributes. The init block runs three overridable steps in a fixed order: inflate the layout,
 * let subclasses attach extra views, then apply size, padding, background and styled attributes.
 * Each property looks its child view up by id on every access, so none can be used before
 * inflation.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus_large

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasSubTitle
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

open class ItemBonusLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle, HasSubTitle {

    /**
     * Title text is written straight to the view, while subTitle goes through
     * setTextAndVisibility.
     */
    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    override var subTitle: CharSequence?
        get() = findViewById<TextCaption1View>(R.id.sub_title).text
        set(value) {
            findViewById<TextCaption1View>(R.id.sub_title).setTextAndVisibility(value)
        }

    override var titleAppearance: Int by TextAppearanceProperty {
        findViewById<TextBodyView>(R.id.title)
    }

    override var subtitleAppearance: Int by TextAppearanceProperty {
        findViewById<TextCaption1View>(R.id.sub_title)
    }

    /**
     * Zero or a negative value removes the limit: for example, 0 becomes Int.MAX_VALUE on the
     * title view. The initializer sets only the field, so the view is first updated when
     * obtainAttrs assigns it.
     */
    var titleMaxLines: Int = 2
        set(value) {
            field = value
            findViewById<TextBodyView>(R.id.title).maxLines = if (value <= 0) Int.MAX_VALUE else value
        }

    /**
     * The order matters because init writes through setters that need the inflated views, and
     * onViewInflated runs in between so that subclass views exist as well.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    protected open fun inflate() {
        inflate(context, R.layout.ym_gui_item_bonus_l, this)
    }

    protected open fun onViewInflated() = Unit

    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_very_large)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        val padding = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        setPadding(padding, padding, padding, padding)

        // Values come from XML and defStyleAttr only, with no default style resource. The array is
        // recycled right after obtainAttrs, so overrides must read everything there.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0)) {
            obtainAttrs(this)
            recycle()
        }
    }

    /**
     * A missing appearance attribute gives -1, and a missing max-lines attribute gives 2.
     * isEnabled is set last, so setEnabled dims views that are already configured.
     */
    protected open fun obtainAttrs(a: TypedArray) = with(a) {
        titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        subtitleAppearance = getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        titleMaxLines = getInt(R.styleable.ym_ListItem_ym_title_maxLines, 2)
        title = getText(R.styleable.ym_ListItem_ym_title)
        subTitle = getText(R.styleable.ym_ListItem_ym_subtitle)
        isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Dims the title, subtitle and bonus image to 0.3 alpha when disabled and restores full
        // opacity when enabled. The background is left alone.
        val alpha = if (enabled) ALPHA_ON else ALPHA_OFF
        findViewById<TextBodyView>(R.id.title).alpha = alpha
        findViewById<TextCaption1View>(R.id.sub_title).alpha = alpha
        findViewById<AppCompatImageView>(R.id.bonus).alpha = alpha
    }

    companion object {
        private const val ALPHA_OFF = 0.3f
        private const val ALPHA_ON = 1f
    }
}
