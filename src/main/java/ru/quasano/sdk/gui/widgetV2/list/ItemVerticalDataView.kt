/*
 * A vertical list item with a caption-style title above a body-style value. The text properties
 * and the appearance properties all act on child views found by id in the inflated layout, so the
 * layout must be inflated before any of them is used. The init block therefore inflates first,
 * then applies layout params, padding, background and the styled XML attributes. Disabling the
 * item also fades both texts.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasValue

/**
 * Элемент списка с вертикальным расположением заголовка и значения.
 * Для работы данного элемента достаточно передать заголовок [title] и, опционально,
 * значение [value].
 *
 * Атрибуты xml:
 *  - ym_title
 *  - ym_value
 *  - ym_TitleTextAppearance
 *  - ym_ValueTextAppearance
 *  - ym_item_enabled
 */
class ItemVerticalDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = R.attr.ym_ListItemVerticalData_Style)
    : LinearLayout(context, attrs, defStyleAttr), HasTitle, HasValue {

    /**
     * Not stored in a field: each get and set looks up the title view by id.
     */
    override var title: CharSequence?
        get() = findViewById<TextCaption1View>(R.id.title).text
        set(value) {
            findViewById<TextCaption1View>(R.id.title).text = value
        }

    override var value: CharSequence?
        get() = findViewById<TextBodyView>(R.id.value).text
        set(value) {
            findViewById<TextBodyView>(R.id.value).text = value
        }

    override var titleAppearance
            by TextAppearanceProperty { findViewById<TextCaption1View>(R.id.title) }

    override var valueAppearance
            by TextAppearanceProperty { findViewById<TextBodyView>(R.id.value) }

    // Delegates above must be initialized before init() sets appearances
    init {
        inflate(context, R.layout.ym_gui_item_vertical_data, this)
        init(attrs, defStyleAttr)
    }

    fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // Replaces any existing layout params with full width and a height that wraps the content.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        val paddingAll = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)

        // Values come from the XML attributes first, then from the style the theme gives for
        // defStyleAttr.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0).apply {
            try {
                titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
                valueAppearance = getResourceId(R.styleable.ym_ListItem_ym_ValueTextAppearance, -1)
                title = getText(R.styleable.ym_ListItem_ym_title)
                value = getText(R.styleable.ym_ListItem_ym_value)
                // Enabled unless the attribute says otherwise. This goes through the setEnabled
                // override below, so the texts are faded as well.
                isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
            } finally {
                // Called in finally so the TypedArray is recycled even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled texts are drawn at 30% opacity and enabled texts at full opacity.
        val alpha = if (enabled) 1f else 0.3f
        findViewById<TextCaption1View>(R.id.title).alpha = alpha
        findViewById<TextBodyView>(R.id.value).alpha = alpha
    }

}
