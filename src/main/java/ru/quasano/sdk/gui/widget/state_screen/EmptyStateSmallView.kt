/*
 * Small empty-state view that inflates its own layout, sets a minimum height, and then reads its
 * icon, title appearance and title from the ym_State attributes. It also reads a maximum line
 * count from the TextInputView attributes, and both reads fall back to the style given in
 * defStyleAttr. The title properties reach the caption view by its id, and the icon goes through
 * the base class setter.
 */
package ru.quasano.sdk.gui.widget.state_screen

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.utils.properties.TextValueProperty
import ru.quasano.sdk.gui.widget.text.TextCaption1View
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView

open class EmptyStateSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_StateEmptySmall_Style
) : AbstractStateView(context, attrs, defStyleAttr) {

    /**
     * Both delegates find the title view by id, so they only work after inflate has added the
     * layout.
     */
    var titleAppearance: Int by TextAppearanceProperty { findViewById<TextCaption1View>(R.id.title) }
    var title: CharSequence? by TextValueProperty { findViewById<TextCaption1View>(R.id.title) }

    override fun getIconView(): AbstractIconImageView = findViewById(R.id.icon)

    override fun inflate() {
        View.inflate(context, R.layout.ym_gui_empty_state_small_view, this)
    }

    override fun onViewInflated() {
        super.onViewInflated()
        minHeight = resources.getDimensionPixelOffset(R.dimen.item_min_height_normal)
    }

    /**
     * Runs after the base class init, so the layout is already inflated and the id lookups below
     * can resolve the icon and title views.
     */
    init {

        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_State, defStyleAttr, 0)
                .run {
                    obtainAttrs(this)
                    recycle()
                }

        // Only android:maxLines is read here; if it is absent, Int.MAX_VALUE leaves the title
        // without a line limit.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TextInputView,
                defStyleAttr, 0).also {
            val titleView = findViewById<TextCaption1View>(R.id.title)
            titleView.setMaxLines(it.getInt(R.styleable.TextInputView_android_maxLines, Int.MAX_VALUE))
            it.recycle()
        }
    }

    private fun obtainAttrs(a: TypedArray) {
        with(context) {
            icon = a.getStyleableDrawable(this, R.styleable.ym_State_ym_state_icon)
            // A missing attribute gives -1, which is passed unchanged to the titleAppearance
            // delegate.
            titleAppearance = a.getResourceId(R.styleable.ym_State_ym_StateTitleAppearance, -1)
            title = a.getString(R.styleable.ym_State_ym_state_title)
        }
    }
}
