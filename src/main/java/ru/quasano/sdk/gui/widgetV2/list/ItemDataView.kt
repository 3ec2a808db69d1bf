/*
 * A read-only list row showing a title and a value as two text views inflated into this
 * ConstraintLayout. The constructor inflates the layout first and then applies padding, background
 * and styled attributes. Every property reads or writes its child view by id, so that order
 * matters. Disabling the row fades both texts instead of disabling them.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

internal class ItemDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemData_Style
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle {

    override var titleAppearance: Int by TextAppearanceProperty { findViewById<TextBodyView>(R.id.title) }

    /**
     * Unlike the title, the value has its own text appearance, read from ym_ValueTextAppearance.
     */
    var valueAppearance: Int by TextAppearanceProperty { findViewById<TextBodyView>(R.id.value) }

    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    var value: CharSequence?
        get() = findViewById<TextBodyView>(R.id.value).text
        set(value) {
            findViewById<TextBodyView>(R.id.value).text = value
        }

    init {
        inflate()
        init(attrs, defStyleAttr)
    }

    private fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_data, this)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        // The same spaceM size is used on all four sides. This differs from the copy row, which
        // sets no padding in code.
        val margin = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        setPadding(margin, margin, margin, margin)

        // Attributes come from the XML first, then from the style named by defStyleAttr. Passing 0
        // as the last argument adds no fallback style resource.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0).apply {
            titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
            valueAppearance = getResourceId(R.styleable.ym_ListItem_ym_ValueTextAppearance, -1)
            title = getText(R.styleable.ym_ListItem_ym_title)
            value = getText(R.styleable.ym_ListItem_ym_value)
            // This runs through setEnabled below. A missing attribute counts as enabled, which
            // sets both alphas to 1.
            isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
        }.recycle()
    }

    @Suppress("DuplicatedCode")
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled row draws both texts at 30% opacity but still receives touches.
        val alpha = if (enabled) 1f else 0.3f
        findViewById<TextBodyView>(R.id.title).setAlpha(alpha)
        findViewById<TextBodyView>(R.id.value).setAlpha(alpha)
    }
}
