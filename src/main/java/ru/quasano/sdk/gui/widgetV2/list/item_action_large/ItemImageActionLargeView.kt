/*
 * Extends the large action row with a left icon view that holds an image, a badge and a notify
 * badge. The icon view comes from createImageView, so subclasses choose its type. It is added to
 * the left container in onViewInflated, before any attributes are read.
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
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

open class ItemImageActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemActionLargeView(context, attrs, defStyleAttr), HasLeftImage {

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.badge = value
        }

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // The container is shown only while an image is set.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftImageView.image = value
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.notifyBadge = value
        }

    /**
     * Assigned in onViewInflated, which the base constructor calls, so it is ready before
     * obtainAttrs and setEnabled use it.
     */
    private lateinit var leftImageView: AbstractIconImageView

    override fun onViewInflated() {
        super.onViewInflated()
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        // The base part runs last and sets isEnabled, and the override here passes that state on
        // to the icon view.
        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }

    open fun createImageView(): AbstractIconImageView = IconImageView(context)

}
