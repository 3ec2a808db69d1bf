/*
 * A variant of the link item that shows a text value, rather than an image, in the left container.
 * The value view comes from createValueView and is attached during onViewInflated. It then
 * receives the value, badges and enabled state through the setters below.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link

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

open class ItemValueLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ItemLinkView(context, attrs, defStyleAttr), HasLeftValue {

    /**
     * Assigned in onViewInflated during the base constructor, before obtainAttrs, so the setters
     * used while attributes are read can use it.
     */
    private lateinit var leftValueView: IconValueView

    override fun onViewInflated() {
        super.onViewInflated()
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        // Unlike the image variant, base attributes, including isEnabled, are applied first, and
        // the left value and badges afterwards.
        super.obtainAttrs(a)
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // A null value hides the left container, and assigning a value shows it again.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)

            leftValueView.value = value
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.notifyBadge = value
        }


    override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.badge = value
        }

    override fun setEnabled(enabled: Boolean) {
        // The value view is updated before the base class updates the title and link.
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Subclasses override this to choose the value view type. It is called once per instance.
     */
    open fun createValueView(): IconValueView {
        return IconValueView(context)
    }

}
