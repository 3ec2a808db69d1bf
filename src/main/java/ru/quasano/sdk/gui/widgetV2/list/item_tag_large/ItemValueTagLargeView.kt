/*
 * A large tag list item that shows a text value on its left, inside a container from the layout.
 * After inflation, the view from createValueView is added to that container. The value, badge and
 * notify badge are then forwarded to it, whether they are set in code or read from XML attributes.
 * Subclasses change how the value is drawn by overriding createValueView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.isVisible
import ru.quasano.sdk.gui.widgetV2.image.IconValueView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftValue

open class ItemValueTagLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemTagLargeView(context, attrs, defStyleAttr), HasLeftValue {

    /**
     * Assigned in onViewInflated, so leftValue, badge, notifyBadge and setEnabled throw if used
     * before that. obtainAttrs relies on this order.
     */
    private lateinit var leftValueView: IconValueView

    private val leftImageContainer: FrameLayout
        get() = findViewById(R.id.left_image_container)

    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // A null value hides the whole left container, while any non-null value, even empty
            // text, shows it.
            leftImageContainer.isVisible = value != null
            leftValueView.value = value
        }

    /**
     * badge and notifyBadge keep their own backing field, so the getters return the stored
     * drawable without asking the value view.
     */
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
        leftImageContainer.addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    public override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    open fun createValueView(): IconValueView = IconValueView(context)
}
