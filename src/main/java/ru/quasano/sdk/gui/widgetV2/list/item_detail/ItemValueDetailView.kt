package ru.quasano.sdk.gui.widgetV2.list.item_detail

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

/**
 * Перечень методов, которые пригодятся:

 * [setLeftValue] установка текста слева;

 * [setBadge] говорит в правом верхнем углу статус,

 * [setNotifyBadge] говорит о новом значении, показывает прокрашенный кружок в правом верхнем углу.
 */
open class ItemValueDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemDetailView(context, attrs, defStyleAttr), HasLeftValue {

    /**
     * Assigned only in onViewInflated; earlier access to any property below throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftValueView: IconValueView
    override var leftValue: CharSequence?
        get() = leftValueView.value
        set(value) {
            // A null value hides the whole left container, not just the text.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
            leftValueView.value = value
        }

    /**
     * Also kept in the backing field, so the getter reflects the last assignment rather than the
     * view's state.
     */
    override var badge: Drawable? = null
        set(value) {
            field = value
            leftValueView.badge = value
        }

    /**
     * добавляет значок сообщений
     * круг в правом верхнем углу справа (признак уведомлений)
     */
    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftValueView.notifyBadge = value
        }

    override fun onViewInflated() {
        super.onViewInflated()

        // Subclasses pick the view type through this hook; it is added to the container once per
        // inflation.
        leftValueView = createValueView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
    }

    override fun obtainAttrs(a: TypedArray) {
        // Unlike the image variant, the parent reads its attributes first; the setters below still
        // need leftValueView.
        super.obtainAttrs(a)
        // getText gives null for an absent attribute, which hides the left container.
        leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
    }

    override fun setEnabled(enabled: Boolean) {
        leftValueView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * создаёт вью значения слева, наследники могут подменить её вид
     */
    open fun createValueView(): IconValueView{
        return IconValueView(context)
    }
}
