/*
 * A ConstraintLayout headline with a title and a clickable icon, styled from the ym_HeadLine
 * attributes resolved through defStyleAttr. The constructor inflates the layout, looks up the
 * title and icon children by id, applies the attributes, then routes icon clicks to the listener
 * from setIconListener. Subclasses change only the inflated layout, so their layouts must contain
 * both ids.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show

/**
 * HeadlinePrimaryIconView - виджет для отображения заголовка c Primary акцентом и иконкой.
 */
open class HeadlinePrimaryIconView : ConstraintLayout {

    private val titleView: AppCompatTextView
    private val iconView: AppCompatImageView

    /**
     * Only one listener is kept: setIconListener replaces the previous one, and while it is null
     * an icon click does nothing.
     */
    private var iconViewListener: OnIconClickListener? = null

    private val clickListener = View.OnClickListener {
        iconViewListener?.onIconClick()
    }

    var title: CharSequence
        get() = titleView.text
        set(text) {
            titleView.text = text
        }

    /**
     * Null hides the icon view, and this setter does not clear the image. A drawable shows the
     * view and replaces the image.
     */
    var icon: Drawable? = null
        set(icon) {
            field = icon
            if (icon != null) {
                iconView.show()
                iconView.setImageDrawable(icon)
            } else {
                iconView.hide()
            }
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ym_HeadlinePrimaryIcon_Style
    ) : super(context, attrs, defStyleAttr) {
        // This must run before the findViewById calls. Because it is an open method called during
        // construction, an override runs before the subclass's own fields are initialised.
        inflateView()

        titleView = findViewById(R.id.title)
        iconView = findViewById(R.id.icon)

        val t = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_HeadLine, defStyleAttr, 0)

        val minHeight = t.getDimensionPixelSize(R.styleable.ym_HeadLine_ym_HeadlineHeight, 0)
        if (minHeight > 0) {
            setMinHeight(minHeight)
        }

        val headlineAppearance = t.getResourceId(R.styleable.ym_HeadLine_ym_HeadlineAppearance, 0)
        if (headlineAppearance != 0) {
            TextViewCompat.setTextAppearance(titleView, headlineAppearance)
        }

        t.getString(R.styleable.ym_HeadLine_ym_headline)?.let {
            title = it
        }

        // The black default tint with SRC_IN keeps the drawable's shape and recolours it. The
        // filter stays on the view, so later icons get it too.
        iconView.setColorFilter(t.getColor(R.styleable.ym_HeadLine_ym_HeadlineIconTint, Color.BLACK), PorterDuff.Mode.SRC_IN)
        icon = t.getStyleableDrawable(context, R.styleable.ym_HeadLine_ym_headline_icon)

        titleView.maxLines = t.getInteger(R.styleable.ym_HeadLine_ym_HeadlineTitleMaxLines, Int.MAX_VALUE)

        // Recycling must come after every read from t.
        t.recycle()

        iconView.setOnClickListener(clickListener)
    }

    protected open fun inflateView() {
        inflate(context, R.layout.ym_gui_headline_primary_icon, this)
    }

    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
    }

    fun setIconListener(iconClickListener: OnIconClickListener) {
        iconViewListener = iconClickListener
    }

    interface OnIconClickListener {

        fun onIconClick()

    }
}
