/*
 * List item with a tag that shows text in the left slot, reusing the same left_image_container as
 * the image variant. In onViewInflated it gets the view from the overridable createValueView
 * factory and attaches it to that frame. leftValue, badge, notifyBadge and the enabled state are
 * then forwarded to that view. The value text lives only in the child view, while each badge also
 * keeps a backing field.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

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

public open class ItemValueTagView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemTagView(context, attrs, defStyleAttr), HasLeftValue {

    /**
     * Assigned only in onViewInflated; reading or setting any forwarded property before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var leftValueView: IconValueView

    public override var leftValue: CharSequence?
        get() = leftValueView.value

        set(value) {
            // Only null hides the container, so an empty CharSequence still leaves it visible.
            findViewById<FrameLayout>(R.id.left_image_container).isVisible = value != null
            leftValueView.setValue(value)
        }

    public override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.setBadge(value)
        }

    public var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.setNotifyBadge(value)
        }


    override fun onViewInflated() {
        super.onViewInflated()
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        // getText returns null when the attribute is absent, which hides the left slot.
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    /**
     * The child view is updated before the parent here, the reverse of ItemImageTagView.
     */
    override fun setEnabled(enabled: Boolean) {
        leftValueView.setEnabled(enabled)
        super.setEnabled(enabled)
    }

    open fun createValueView(): IconValueView {
        return IconValueView(context)
    }
}
