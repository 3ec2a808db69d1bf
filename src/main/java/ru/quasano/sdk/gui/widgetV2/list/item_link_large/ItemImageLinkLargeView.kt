/*
 * Adds a left image to the link row through a child image view that is created while the layout is
 * inflated and then added to left_image_container. The image, badge and notify badge properties
 * read and write that child. onViewInflated runs inside the base constructor, so the child exists
 * before obtainAttrs applies the three styled drawables and before any caller can reach the
 * properties. Unlike the icon variant, its default style attribute is 0.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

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

/**
 * [ItemLinkLargeView] with an image on the left.
 */
open class ItemImageLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemLinkLargeView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Set in onViewInflated, which the base constructor runs before obtainAttrs.
     */
    private lateinit var leftImageView: AbstractIconImageView

    /**
     * Hiding or showing the container on the null test keeps an empty frame from taking space when
     * no image is set.
     */
    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // A null image hides the whole left container.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftImageView.image = value
        }

    /**
     * Stored only on the image view, so it lasts as long as that view and is lost if
     * createImageView is asked for a new one.
     */
    override var badge: Drawable?
        get() = leftImageView.badge
        set(value) {
            leftImageView.badge = value
        }

    var notifyBadge: Drawable?
        get() = leftImageView.notifyBadge
        set(value) {
            leftImageView.notifyBadge = value
        }

    /**
     * Adds the child to the frame only after super has inflated the layout, because the frame
     * comes from that layout.
     */
    override fun onViewInflated() {
        super.onViewInflated()
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    /**
     * Overridable factory; it is called once per row, from onViewInflated.
     */
    open fun createImageView(): AbstractIconImageView = IconImageView(context)

    /**
     * The three drawables are set before super.obtainAttrs. The leftImage setter may hide the
     * frame at this point, before the link row reads its own attributes.
     */
    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        super.obtainAttrs(a)
    }

    /**
     * Forwards the enabled state to the image view after the base row has handled it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }
}
