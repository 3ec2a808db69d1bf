/*
 * Extends the link list item with an icon on the left. The icon view comes from an overridable
 * factory, is added to the left container right after inflation, and is then filled from the
 * styled attributes. The badge and notify badge setters keep each value and also pass it to the
 * icon view.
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
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

open class ItemImageLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ItemLinkView(context, attrs, defStyleAttr), HasLeftImage {


    /**
     * Assigned in onViewInflated, which the base constructor calls before attributes are read, so
     * the setters below can use it while attributes are applied.
     */
    private lateinit var leftImageView: AbstractIconImageView

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // A null image hides the left container, and any non-null image shows it again.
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
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    override fun obtainAttrs(a: TypedArray) {
        // The icon and badges are applied before the base attributes. super.obtainAttrs then sets
        // isEnabled, which reaches the setEnabled override below and so the icon view.
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)

        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }

    /**
     * Subclasses override this to supply a different icon view. It is called once per instance,
     * from onViewInflated.
     */
    open fun createImageView(): AbstractIconImageView {
        return IconImageView(context)
    }
}
