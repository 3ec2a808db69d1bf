/*
 * Builds a large list row with a title, a subtitle and an action icon, and inflates and styles
 * itself from ym_ListItem attributes during construction. Construction runs inflate, then
 * onViewInflated, then init, and init passes the typed array to obtainAttrs. The text properties
 * look up the inflated views by id on each access. Whether the action icon shows, and how opaque
 * the text is, depend on the enabled state and on whether a click listener is set.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action_large

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasSubTitle
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

open class ItemActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle, HasSubTitle {

    @get:StyleRes
    override var titleAppearance: Int by TextAppearanceProperty({ findViewById<TextBodyView>(R.id.title) })

    @get:StyleRes
    override var subtitleAppearance: Int by TextAppearanceProperty({ findViewById<TextCaption1View>(R.id.sub_title) })

    /**
     * Values of zero or less mean no limit: 0 is stored here as 0, but the title view gets
     * Int.MAX_VALUE lines.
     */
    var titleMaxLines: Int = 2
        set(value) {
            field = value
            findViewById<TextBodyView>(R.id.title).maxLines = if (value > 0) value else Int.MAX_VALUE
        }

    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    override var subTitle: CharSequence?
        get() = findViewById<TextCaption1View>(R.id.sub_title).text
        set(value) {
            findViewById<TextCaption1View>(R.id.sub_title).setTextAndVisibility(value)
        }

    /**
     * onViewInflated runs between inflation and init, so subclasses can create views there that
     * obtainAttrs uses later.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    protected open fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_action_l, this)
    }

    protected open fun onViewInflated() {}

    @CallSuper
    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_very_large)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)

        with(resources.getDimensionPixelSize(R.dimen.ym_spaceM)) {
            setPadding(this, this, this, this)
        }

        // No default style resource is used, and the array is recycled right after obtainAttrs
        // reads it.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0)) {
            obtainAttrs(this)
            recycle()
        }
    }

    @CallSuper
    protected open fun obtainAttrs(a: TypedArray) {
        // A missing appearance attribute gives -1, a missing max-lines value falls back to 2, and
        // a missing enabled flag falls back to true.
        titleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        subtitleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        title = a.getText(R.styleable.ym_ListItem_ym_title)
        subTitle = a.getText(R.styleable.ym_ListItem_ym_subtitle)
        titleMaxLines = a.getInt(R.styleable.ym_ListItem_ym_title_maxLines, 2)
        // Setting isEnabled goes through the overridden setEnabled, so the action icon and the
        // text alpha are updated here too.
        isEnabled = a.getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The icon shows only for an enabled row that has a click listener, and disabling the row
        // dims both texts to 30% opacity.
        findViewById<AppCompatImageView>(R.id.action).setVisible(hasOnClickListeners() and enabled)
        val textAlpha = if (enabled) 1f else 0.3f
        findViewById<TextBodyView>(R.id.title).alpha = textAlpha
        findViewById<TextCaption1View>(R.id.sub_title).alpha = textAlpha
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        findViewById<AppCompatImageView>(R.id.action).setVisible(isEnabled && (l != null))
        // super.setOnClickListener makes the view clickable when given a listener but does not
        // undo that for null, so clickability is set explicitly both ways.
        isClickable = (l != null)
    }

}
