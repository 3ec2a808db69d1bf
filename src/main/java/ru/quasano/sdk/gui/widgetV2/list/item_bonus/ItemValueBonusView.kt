/*
 * Extends the bonus row with a left text value shown by an IconValueView, created through the
 * overridable createValueView and added to the left image container in onViewInflated. The value,
 * badge and notify badge are forwarded to that view, and setEnabled passes the state to it before
 * the base fade runs.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.visible
import ru.quasano.sdk.gui.widgetV2.image.IconValueView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftValue

open class ItemValueBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemBonusView(context, attrs, defStyleAttr), HasLeftValue {

    private lateinit var leftValueView: IconValueView

    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // A null value hides the container, while an empty but non-null value keeps it shown.
            findViewById<FrameLayout>(R.id.left_image_container).visible = value != null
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
        // The title and enabled state are applied first, and the value and badges after;
        // setEnabled, called during super, already needs leftValueView, which onViewInflated has
        // created.
        super.obtainAttrs(a)
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.setEnabled(enabled)
        super.setEnabled(enabled)
    }

    open fun createValueView(): IconValueView = IconValueView(context)
}
