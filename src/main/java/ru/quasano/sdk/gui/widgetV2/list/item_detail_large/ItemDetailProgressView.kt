/*
 * Builds a clickable list row from the ym_gui_item_detail_progress layout, showing a title, an
 * optional subtitle, an optional value and a horizontal progress bar. Construction inflates the
 * layout first, then styles the row and applies XML attributes, so every property below can find
 * its child view by id. The text and progress properties keep no copy of their own and read and
 * write the child views directly. Enabling or disabling the row dims all four children together.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.progress.HorizontalProgressBar
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View

class ItemDetailProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var titleAppearance: Int by TextAppearanceProperty {
        findViewById<TextBodyView>(R.id.title)
    }

    var subtitleAppearance: Int by TextAppearanceProperty {
        findViewById<TextCaption1View>(R.id.sub_title)
    }

    var valueAppearance: Int by TextAppearanceProperty {
        findViewById<TextBodyView>(R.id.value)
    }

    init {
        // Inflation has to come before init, because init writes to the title, subtitle, value and
        // progress views and calls setEnabled, and all of these look up children by id.
        inflate()
        init(attrs, defStyleAttr)
    }

    var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    var subTitle: CharSequence?
        get() = findViewById<TextCaption1View>(R.id.sub_title).text
        set(value) {
            // Unlike title, the subtitle and value setters go through setTextAndVisibility instead
            // of assigning the text directly.
            findViewById<TextCaption1View>(R.id.sub_title).setTextAndVisibility(value)
        }

    var value: CharSequence?
        get() = findViewById<TextBodyView>(R.id.value).text
        set(value) {
            findViewById<TextBodyView>(R.id.value).setTextAndVisibility(value)
        }

    var progress: Int
        get() = findViewById<HorizontalProgressBar>(R.id.progress).progress
        set(value) {
            findViewById<HorizontalProgressBar>(R.id.progress).progress = value
        }

    private fun inflate() {
        inflate(context, R.layout.ym_gui_item_detail_progress, this)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // Default row params are full width with height from the content; a parent that adds this
        // view with its own params replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_very_large)
        isClickable = true
        isFocusable = true
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        val padding = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        setPadding(padding, padding, padding, padding)

        //  load attributes
        val listItemAttrs = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ym_ListItem, defStyleAttr, 0
        )

        // When an appearance attribute is absent, -1 is passed to the delegate.
        titleAppearance = listItemAttrs.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        subtitleAppearance = listItemAttrs.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        valueAppearance = listItemAttrs.getResourceId(R.styleable.ym_ListItem_ym_ValueTextAppearance, -1)

        title = listItemAttrs.getText(R.styleable.ym_ListItem_ym_title)
        subTitle = listItemAttrs.getText(R.styleable.ym_ListItem_ym_subtitle)
        value = listItemAttrs.getText(R.styleable.ym_ListItem_ym_value)

        // This goes through the overridden setEnabled, so the child alpha is already set during
        // construction, 1.0 by default.
        isEnabled = listItemAttrs.getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)

        listItemAttrs.recycle()

        // Progress is read in a second pass from the platform progress attribute: index 0 is its
        // slot in this one-element array, and 0 is used when the XML leaves it out.
        val progressAttrs = intArrayOf(android.R.attr.progress)
        context.obtainStyledAttributes(attrs, progressAttrs).apply {
            progress = getInt(0, 0)
            recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled row dims each child to 30% opacity, while the row's own background keeps its
        // alpha.
        val alpha = if (enabled) 1.0f else 0.3f
        findViewById<TextBodyView>(R.id.title).alpha = alpha
        findViewById<TextCaption1View>(R.id.sub_title).alpha = alpha
        findViewById<TextBodyView>(R.id.value).alpha = alpha
        findViewById<HorizontalProgressBar>(R.id.progress).alpha = alpha
    }
}
