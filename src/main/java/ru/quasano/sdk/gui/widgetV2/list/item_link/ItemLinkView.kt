/*
 * Base list row with a title and a link text, built from a layout and styled attributes. The
 * constructor inflates the layout, lets subclasses attach views through onViewInflated, and then
 * reads attributes through init and obtainAttrs. Subclasses hook into these steps rather than
 * adding their own constructor logic. Views are looked up by id on every access rather than kept
 * in fields.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.setTextAndVisibility
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

open class ItemLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HasTitle {

    // Must be initialized before init() reads the attributes
    override var titleAppearance: Int by TextAppearanceProperty { findViewById<TextBodyView>(R.id.title) }

    /**
     * Order matters: inflation creates the title, link and left container, onViewInflated lets
     * subclasses add their child views, and only then are attributes applied through setters that
     * touch those views.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    override var title: CharSequence?
        get() = findViewById<TextBodyView>(R.id.title).text
        set(value) {
            findViewById<TextBodyView>(R.id.title).text = value
        }

    var link: CharSequence?
        get() = findViewById<TextBodyView>(R.id.link).text
        set(value) {
            findViewById<TextBodyView>(R.id.link).setTextAndVisibility(value)
        }

    protected open fun onViewInflated() {
    }

    protected open fun inflate() {
        inflate(context, R.layout.ym_gui_item_link, this)
    }

    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {

        // Sets the default sizing: full width, height from content, but never below the normal
        // item minimum height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_ListItem,
            defStyleAttr,
            0
        )
        // The TypedArray is recycled right after obtainAttrs returns, so overrides must read every
        // value inside obtainAttrs and keep no reference to it.
        obtainAttrs(a)
        a.recycle()
    }

    protected open fun obtainAttrs(a: TypedArray) {
        // -1 is passed when no title appearance is set, and a missing enabled flag defaults to
        // true.
        titleAppearance = a.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        title = a.getText(R.styleable.ym_ListItem_ym_title)
        link = a.getText(R.styleable.ym_ListItem_ym_buttonText)
        isEnabled = a.getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<TextBodyView>(R.id.link).isEnabled = enabled
        // A disabled row dims only the title, to 30% opacity, while the link gets the enabled
        // state itself.
        findViewById<TextBodyView>(R.id.title).alpha = if (enabled) 1f else 0.3f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The link takes at most a third of the available width
        findViewById<TextBodyView>(R.id.link).also {
            // The cap is set after super.onMeasure has already measured this pass. For example, a
            // 900 px width spec gives the link a max width of 300 px.
            it.maxWidth = MeasureSpec.getSize(widthMeasureSpec) / 3
        }
    }
}
