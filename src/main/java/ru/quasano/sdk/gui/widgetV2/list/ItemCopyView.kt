/*
 * A list row that shows a title and a value button, both inflated from a layout into this
 * ConstraintLayout. Construction inflates the children first and then reads the styled attributes
 * into the properties. Each property works on its child view by id, so the properties cannot be
 * used before the layout is inflated. Click, long-click and enabled state are passed on to the
 * value button so that the row and the button act as one item.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.isVisible
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.button.FlatButtonView
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

internal class ItemCopyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemCopy_Style
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle {

    override var titleAppearance: Int by TextAppearanceProperty { findViewById<TextBodyView>(R.id.title) }

    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    /**
     * Shown as the value button's label.
     */
    var value: CharSequence?
        get() = findViewById<FlatButtonView>(R.id.value).text
        set(value) {
            // The button is hidden when the text is null or empty. An unset ym_value attribute
            // reads as null, which leaves the button hidden.
            findViewById<FlatButtonView>(R.id.value).isVisible = !value.isNullOrEmpty()
            findViewById<FlatButtonView>(R.id.value).text = value
        }

    init {
        // Inflation has to come first because the setters used by init look up the title and value
        // views by id.
        inflate()
        init(attrs, defStyleAttr)
    }

    private fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_copy, this)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)

        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0).apply {
            // -1 is the fallback resource id used when neither the XML nor the style gives a title
            // appearance.
            titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
            title = getText(R.styleable.ym_ListItem_ym_title)
            value = getText(R.styleable.ym_ListItem_ym_value)
            // Assigning isEnabled calls the overridden setEnabled. With the default of true, this
            // also gives the title full opacity.
            isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
        }.recycle()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The same listener goes on the value button, so a tap on the button reaches the same
        // handler as a tap on the rest of the row.
        findViewById<FlatButtonView>(R.id.value).setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)
        findViewById<FlatButtonView>(R.id.value).setOnLongClickListener(l)
    }

    @Suppress("DuplicatedCode")
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<FlatButtonView>(R.id.value).setEnabled(enabled)
        // The title is not disabled itself. It only fades to 30% opacity.
        findViewById<TextBodyView>(R.id.title).setAlpha(if (enabled) 1f else 0.3f)
    }
}
