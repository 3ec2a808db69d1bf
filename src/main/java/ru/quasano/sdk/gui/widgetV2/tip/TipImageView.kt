/*
 * Tip card with an optional left icon. onViewInflated builds the icon view with createImageView,
 * which subclasses override, and adds it to R.id.icon_container. obtainAttrs sets the icon before
 * the shared tip attributes, and setEnabled passes the state on to the icon.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView

open class TipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipImageView_Style
) : AbstractTipView(context, attrs, defStyleAttr) {

    /**
     * Assigned in onViewInflated while the AbstractTipView constructor runs; being lateinit with
     * no initializer, it is not reset when this class's own initialization follows.
     */
    private lateinit var leftImageView: AbstractIconImageView

    var leftIcon: Drawable?
        get() {
            return leftImageView.image
        }
        set(value) {
            // setVisible gets false for a null icon and true for any other.
            findViewById<FrameLayout>(R.id.icon_container).setVisible(value != null)
            leftImageView.image = value
        }

    override fun onViewInflated() {
        super.onViewInflated()

        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.icon_container).addView(leftImageView)
    }

    /**
     * Obtain all attributes from style
     */
    override fun obtainAttrs(a: TypedArray) {
        leftIcon = a.getDrawable(R.styleable.ym_TipView_ym_tip_left_icon)
        super.obtainAttrs(a)
    }

    protected open fun createImageView(): AbstractIconImageView = IconImageView(context)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        leftImageView.isEnabled = enabled
    }
}
