/*
 * Tip card with optional left text. onViewInflated builds the value view with createImageView,
 * which subclasses override, and adds it to R.id.icon_container. obtainAttrs reads
 * ym_tip_left_value before the shared tip attributes, and setEnabled passes the state on to the
 * value view.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.IconValueView

open class TipValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipValueView_Style
) : AbstractTipView(context, attrs, defStyleAttr) {

    /**
     * Set in onViewInflated during the superclass constructor, so it exists before obtainAttrs
     * writes leftValue.
     */
    private lateinit var leftValueView: IconValueView

    var leftValue: CharSequence?
        get() {
            return leftValueView.value
        }
        set(value) {
            // setVisible gets false only for null, so an empty string still passes true.
            findViewById<FrameLayout>(R.id.icon_container).setVisible(value != null)
            leftValueView.value = value
        }

    override fun onViewInflated() {
        super.onViewInflated()

        leftValueView = createImageView()
        findViewById<FrameLayout>(R.id.icon_container).addView(leftValueView)
    }

    /**
     * Obtain all attributes from style
     */
    override fun obtainAttrs(a: TypedArray) {
        leftValue = a.getString(R.styleable.ym_TipView_ym_tip_left_value)
        super.obtainAttrs(a)
    }

    protected open fun createImageView(): IconValueView = IconValueView(context)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        leftValueView.isEnabled = enabled
    }
}
