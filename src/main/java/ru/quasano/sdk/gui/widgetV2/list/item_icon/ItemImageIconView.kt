/*
 * List item with a left icon area: in onViewInflated it builds an image view through the
 * overridable createImageView and adds it to the left_image_container frame. The leftImage, badge
 * and notifyBadge properties pass their values on to that image view, and obtainAttrs fills them
 * from styled attributes. Because leftImageView is lateinit, these setters, obtainAttrs and
 * setEnabled all depend on onViewInflated having run first.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon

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

open class ItemImageIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ym_ListItemIcon_Style
) : ItemIconView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Reading or writing it before onViewInflated throws UninitializedPropertyAccessException.
     */
    private lateinit var leftImageView: AbstractIconImageView

    // Stored in the image view itself; the container is hidden when there is no image
    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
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
        // Subclasses such as ItemImageRoundIconView change the kind of image view here.
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    open fun createImageView(): AbstractIconImageView = IconImageView(context)

    /**
     * Sets the three drawables before calling super, so leftImageView must already exist.
     */
    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the inner image view's enabled state matched to this item.
        leftImageView.isEnabled = enabled
    }
}
