/*
 * Builds a list row by inflating ym_gui_item_detail_l into itself and then reading the ym_ListItem
 * attributes. The constructor runs inflate, then onViewInflated, then init, so subclasses can swap
 * the layout, reach the inflated views, or add defaults after calling super. Each access to a text
 * or appearance goes to the inflated title, sub_title or value view.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasSubTitle
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasValue

/**
 * A list row: a left slot (left_image_container), a title over a subtitle, and a value on the
 * right. An empty subtitle or value is hidden.
 */
open class ItemDetailLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle, HasSubTitle, HasValue {

    /**
     * Each delegate looks up its view when a value is assigned, so it works only after inflate.
     * The delegates are declared above the init block so that they exist when obtainAttrs assigns
     * them.
     */
    override var titleAppearance: Int by TextAppearanceProperty { findViewById<TextView>(R.id.title) }
    override var subtitleAppearance: Int by TextAppearanceProperty { findViewById<TextView>(R.id.sub_title) }
    override var valueAppearance: Int by TextAppearanceProperty { findViewById<TextView>(R.id.value) }

    override var title: CharSequence?
        get() = findViewById<TextView>(R.id.title).text
        set(value) {
            // The title stays visible even when empty, unlike the subtitle and value.
            findViewById<TextView>(R.id.title).text = value
        }

    override var subTitle: CharSequence?
        get() = findViewById<TextView>(R.id.sub_title).text
        set(value) {
            findViewById<TextView>(R.id.sub_title).setTextAndVisibility(value)
        }

    override var value: CharSequence?
        get() = findViewById<TextView>(R.id.value).text
        set(value) {
            findViewById<TextView>(R.id.value).setTextAndVisibility(value)
        }

    /**
     * These hooks run during construction, before a subclass's property initializers, so overrides
     * must not rely on their own class's fields.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    protected open fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_detail_l, this)
    }

    protected open fun onViewInflated() {}

    @CallSuper
    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // A row added without layout parameters of its own fills its parent's width and wraps its
        // height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_very_large)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        with(resources.getDimensionPixelSize(R.dimen.ym_spaceM)) { setPadding(this, this, this, this) }
        // Attributes come from XML or the given default style attribute, and the array is recycled
        // as soon as obtainAttrs has read it.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0)) {
            obtainAttrs(this)
            recycle()
        }
    }

    @CallSuper
    protected open fun obtainAttrs(a: TypedArray) {
        // Appearances are set before texts. -1 marks an unset attribute, and the appearance
        // property applies nothing for 0 or less.
        titleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        subtitleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        valueAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_ValueTextAppearance, -1)
        title = a.getText(R.styleable.ym_ListItem_ym_title)
        subTitle = a.getText(R.styleable.ym_ListItem_ym_subtitle)
        value = a.getText(R.styleable.ym_ListItem_ym_value)
        // Defaults to enabled, and the assignment goes through the setEnabled override below.
        isEnabled = a.getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // When disabled, the title and subtitle drop to 30% opacity, while the value takes the
        // enabled state so its own colour list decides how it looks.
        val alpha = if (enabled) 1f else 0.3f
        findViewById<TextView>(R.id.title).alpha = alpha
        findViewById<TextView>(R.id.sub_title).alpha = alpha
        findViewById<TextView>(R.id.value).isEnabled = enabled
    }
}
