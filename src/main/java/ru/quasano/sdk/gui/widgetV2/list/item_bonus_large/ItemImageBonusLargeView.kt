/*
 * Extends the large bonus row with a left icon placed in a container frame, plus badge and
 * notify-badge drawables passed on to that icon view. The icon view comes from createImageView
 * during the base class's onViewInflated step, so it exists before any attribute is read.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus_large

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

open class ItemImageBonusLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemBonusLargeView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Assigned in onViewInflated. Reading it before that throws.
     */
    private lateinit var leftImageView: AbstractIconImageView

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // The container is shown only for a non-null image, so clearing the image hides the
            // slot.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftImageView.image = value
        }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.badge = value
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.notifyBadge = value
        }

    override fun onViewInflated() {
        super.onViewInflated()

        leftImageView = createImageView()

        findViewById<FrameLayout>(R.id.left_image_container).apply {
            addView(leftImageView)
        }
    }

    /**
     * Image attributes are applied before the base ones. Both run after onViewInflated, so
     * leftImageView is ready.
     */
    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)

        super.obtainAttrs(a)
    }

    /**
     * Keeps the icon view's enabled state in step with the row, alongside the base alpha dimming.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }

    open fun createImageView(): AbstractIconImageView =
        IconImageView(context)
}
