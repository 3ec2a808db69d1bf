/*
 * Extends the large action list item with a text value in the left image container, shown by an
 * IconValueView that onViewInflated creates once. The badge, notifyBadge and leftValue properties
 * forward to that view, and obtainAttrs fills them from ym_ListItem attributes.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action_large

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

open class ItemValueActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemActionLargeView(context, attrs, defStyleAttr), HasLeftValue {

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.badge = value
        }

    /**
     * Assigned only in onViewInflated, so any setter below that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftValueView: IconValueView

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.notifyBadge = value
        }

    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // The container is hidden only for null, so an empty string still keeps it visible.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftValueView.value = value
        }

    override fun onViewInflated() {
        super.onViewInflated()
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        // These assignments go through the setters above, which need leftValueView to exist
        // already.
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * This is called on each inflation, and the result is added as a child, so overrides must
     * return a fresh view that has no parent.
     */
    open fun createValueView(): IconValueView = IconValueView(context)
}
