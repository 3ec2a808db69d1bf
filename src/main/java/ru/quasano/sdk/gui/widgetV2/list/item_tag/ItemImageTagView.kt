/*
 * List item with a tag that shows a drawable in a left slot. In onViewInflated it builds the image
 * view through the overridable createImageView factory and adds it to the left_image_container
 * frame. After that, leftImage, badge, notifyBadge and the enabled state are all forwarded to that
 * view. obtainAttrs fills these properties from styled attributes and then lets the parent read
 * its own.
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
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

public open class ItemImageTagView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemTagView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Assigned only in onViewInflated, so any property setter, obtainAttrs or setEnabled that runs
     * before it throws UninitializedPropertyAccessException.
     */
    private lateinit var leftImageView: AbstractIconImageView

    /**
     * Has no backing field: the getter reads the drawable back from the child view. The badges, by
     * contrast, keep their own copy as well.
     */
    override var leftImage: Drawable?
        get() = leftImageView.image
        set(leftImage) {
            // A null drawable marks the container not visible, and any non-null one makes it
            // visible again.
            findViewById<FrameLayout>(R.id.left_image_container).isVisible = leftImage != null
            leftImageView.setImage(leftImage)
        }

    public override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setBadge(value)
        }

    public var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setNotifyBadge(value)
        }

    override fun onViewInflated() {
        super.onViewInflated()
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    /**
     * The child attributes are applied before super.obtainAttrs here, whereas ItemValueTagView
     * calls super first.
     */
    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.setEnabled(enabled)
    }

    open fun createImageView(): AbstractIconImageView {
        return IconImageView(context)
    }
}
