package ru.quasano.sdk.gui.widgetV2.list.item_detail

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
 * Перечень методов которые могут пригодиться:
 * [setLeftImage] меняет изображение слева;
 * [setBadge] говорит в правом верхнем углу статус,
 * [setNotifyBadge] говорит о новом значении, показывает прокрашенный кружок в правом верхнем углу.
 */
open class ItemImageDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemDetailView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Assigned only in onViewInflated; reading or setting any property below before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftImageView: AbstractIconImageView
    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // A null image hides the whole left container, not just the icon.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftImageView.image = value
        }

    /**
     * Also kept in the backing field, so the getter returns the last value set here rather than
     * reading the view.
     */
    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.badge = value
        }

    /**
     * добавляет значок сообщений
     * круг в правом верхнем углу справа (признак уведомлений)
     */
    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.notifyBadge = value
        }

    override fun onViewInflated() {
        super.onViewInflated()

        // Subclasses pick the view type through this hook; it is added to the container once per
        // inflation.
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    override fun obtainAttrs(a: TypedArray) {
        // These setters write to leftImageView, so onViewInflated must already have run.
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
     * создаёт вью изображения слева, наследники могут подменить её вид
     */
    open fun createImageView(): AbstractIconImageView {
        return IconImageView(context)
    }
}
