/*
 * Shows a list item action row with a text value in its left slot, held by a value view that
 * subclasses supply through createValueView. onViewInflated adds that view to the left image
 * container. leftValue, badge, notifyBadge and setEnabled all forward to that view, so none of
 * them may run before inflation.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.IconValueView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftValue

internal open class ItemValueActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemActionView(context, attrs, defStyleAttr), HasLeftValue {

    private lateinit var leftValueView: IconValueView

    override var leftValue: CharSequence?
        set(value) {
            // Only null hides the container; an empty string still counts as a value and keeps the
            // container shown.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftValueView.value = value
        }
        get() = leftValueView.value

    override fun onViewInflated() {
        super.onViewInflated()
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    open fun createValueView(): IconValueView {
        return IconValueView(context)
    }

    override fun obtainAttrs(a: TypedArray) {
        // Unlike the image variant, the parent reads its attributes first, and this class's values
        // are applied afterwards.
        super.obtainAttrs(a)
        // getText returns null when the attribute is absent, which hides the left slot.
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.setBadge(value)
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.setNotifyBadge(value)
        }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }
}
