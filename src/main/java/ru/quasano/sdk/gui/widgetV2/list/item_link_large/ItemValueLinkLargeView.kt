/*
 * Extends ItemLinkLargeView with a left text value, a badge and a notify badge. Inflation builds
 * the value view through the overridable createValueView and adds it to left_image_container.
 * obtainAttrs then reads the three styleable attributes and passes them through the property
 * setters, each of which forwards to that view. Because leftValueView is lateinit, the setters and
 * setEnabled throw unless onViewInflated has already run.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.IconValueView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftValue

/**
 * Клеточка в списке: [ItemLinkLargeView] c иконкой и текстом слева.
 */
open class ItemValueLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : ItemLinkLargeView(context, attrs, defStyleAttr), HasLeftValue {

    private lateinit var leftValueView: IconValueView

    override var leftValue: CharSequence?
        get() {
            return leftValueView.value
        }
        set(value) {
            // A null value hides the whole left container, badges included; any non-null text
            // makes it visible again.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftValueView.value = value
        }

    override var badge: Drawable? = null
        set(value) {
            // The backing field lets the getter return the last drawable set without reading it
            // back from the inner view.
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

    open fun createValueView(): IconValueView {
        return IconValueView(context)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        // getText yields null when the attribute is unset, which hides the left container.
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }
}
