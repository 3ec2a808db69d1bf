/*
 * Gives the link row a subtitle under its title, its own layout and a large minimum height. Both
 * the subtitle text and its appearance live on the sub_title view. The appearance is kept as a tag
 * keyed by the same id, so the value survives even when it is set from the base constructor.
 * obtainAttrs reads the appearance and then the text after the base class. setEnabled dims the
 * subtitle.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.widgetV2.list.item_link.ItemLinkView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasSubTitle

/**
 * [ItemLinkView] with a subtitle under the title and a left slot, at the large row height.
 */
open class ItemLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemLinkView(context, attrs, defStyleAttr), HasSubTitle {

    /**
     * Kept on the subtitle view itself: the base constructor sets it before this class's own
     * fields exist.
     */
    override var subtitleAppearance: Int
        get() = findViewById<TextView>(R.id.sub_title).getTag(R.id.sub_title) as? Int ?: -1
        set(value) {
            // The id is stored as a tag before the check, so the getter reports even an id that
            // was not applied, such as the -1 from a missing attribute.
            findViewById<TextView>(R.id.sub_title).also {
                it.setTag(R.id.sub_title, value)
                // Only positive ids are applied. A value of -1 or 0 leaves the current style of
                // the subtitle alone.
                if (value > 0) TextViewCompat.setTextAppearance(it, value)
            }
        }

    override var subTitle: CharSequence?
        get() = findViewById<TextView>(R.id.sub_title).text
        set(value) {
            // The text is always set on the sub_title view found by id, so it needs the layout
            // from inflate to contain that id.
            findViewById<TextView>(R.id.sub_title).setTextAndVisibility(value)
        }

    /**
     * Replaces the base layout, so this row's sub_title and left slot come from this resource.
     */
    override fun inflate() {
        inflate(context, R.layout.ym_gui_item_link_l, this)
    }

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        // Set after super.init, so the very large height replaces the one the parent chose.
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_very_large)
    }

    override fun obtainAttrs(a: TypedArray) {
        super.obtainAttrs(a)
        // Applied before the text, so the subtitle from XML is shown in its configured appearance.
        // A missing attribute passes -1, which the setter records but does not apply.
        subtitleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        subTitle = a.getText(R.styleable.ym_ListItem_ym_subtitle)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The subtitle goes to 30% opacity when disabled and back to full when enabled, on top of
        // what the base row does.
        findViewById<TextView>(R.id.sub_title).alpha = if (enabled) 1f else 0.3f
    }
}
