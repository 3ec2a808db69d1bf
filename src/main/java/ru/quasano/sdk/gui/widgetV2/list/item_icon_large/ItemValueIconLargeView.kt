/*
 * Adds a text value with optional badges to the left slot of a large-icon list item.
 * onViewInflated builds the value view through createValueView and places it in the left image
 * container. obtainAttrs then reads leftValue, badge and notifyBadge from the styled attributes.
 * Every setter forwards to that view, so it must exist before any of them runs.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon_large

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

open class ItemValueIconLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemIconLarge_Style
) : ItemIconLargeView(context, attrs, defStyleAttr), HasLeftValue {

    /**
     * Created in onViewInflated; because it is lateinit, any property setter or setEnabled that
     * runs earlier throws.
     */
    private lateinit var leftValueView: IconValueView

    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // The container is hidden only for null; an empty string keeps it visible.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftValueView.value = value
        }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.badge = value
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.notifyBadge = value
        }

    override fun onViewInflated() {
        super.onViewInflated()
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Hook called from onViewInflated so subclasses can swap in a different IconValueView subtype.
     */
    open fun createValueView(): IconValueView {
        return IconValueView(context)
    }
}
