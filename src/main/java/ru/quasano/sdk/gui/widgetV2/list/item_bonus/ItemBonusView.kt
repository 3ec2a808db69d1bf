/*
 * Builds a list row by inflating a layout with a title text and a bonus image into itself, then
 * styling the row and reading its ym_ListItem attributes. Construction runs the open hooks
 * inflate, onViewInflated and init, so subclasses can swap the layout, add child views or read
 * more attributes through obtainAttrs. The title text is read and written directly on the inflated
 * title view, and disabling fades both children.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

open class ItemBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle {

    @get:StyleRes
    override var titleAppearance: Int by TextAppearanceProperty { findViewById<TextBodyView>(R.id.title) }

    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) { findViewById<TextBodyView>(R.id.title).text = value }

    /**
     * These calls run inside the superclass constructor, so overrides execute before any subclass
     * property initializers; onViewInflated must create child views before init reads attributes
     * that target them.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    protected open fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_bonus, this)
    }

    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        // No default style resource is passed; the TypedArray is recycled as soon as obtainAttrs
        // returns, so overrides must not keep it.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0).run {
            obtainAttrs(this)
            recycle()
        }
    }

    protected open fun onViewInflated() = Unit

    protected open fun obtainAttrs(a: TypedArray) = a.run {
        titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        title = getText(R.styleable.ym_ListItem_ym_title)
        // The row is enabled unless the attribute says false, and the assignment goes through
        // setEnabled, so the fade already applies at construction.
        isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled row draws the title and the bonus image at 30% opacity, and enabling restores
        // them to full opacity.
        val alpha = if (enabled) 1f else 0.3f
        findViewById<TextBodyView>(R.id.title).alpha = alpha
        findViewById<AppCompatImageView>(R.id.bonus).alpha = alpha
    }
}
