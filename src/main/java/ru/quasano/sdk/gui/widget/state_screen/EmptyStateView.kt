/*
 * Builds an empty-state widget from the ym_gui_empty_state_view layout: an icon, a title, a
 * subtitle and an action button that shows only while action text is set. The init block reads the
 * ym_State styleable attributes into the properties. Their setters find child views by id, so they
 * rely on inflate() having placed the layout before init runs. The action button's click listener
 * is attached in onViewInflated and forwards each click to actionListener.
 */
package ru.quasano.sdk.gui.widget.state_screen

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.annotation.ColorInt

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.utils.properties.TextValueProperty
import ru.quasano.sdk.gui.widget.button.FlatButtonView
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView

/**
 * Заглушка пустого состояния: иконка, заголовок, подзаголовок и опциональная кнопка действия.
 */
open class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_StateEmpty_Style
) : AbstractStateView(context, attrs, defStyleAttr) {

    var titleAppearance by TextAppearanceProperty<EmptyStateView> { findViewById<TextBodyView>(R.id.title) }

    var title by TextValueProperty<EmptyStateView> { findViewById<TextBodyView>(R.id.title) }

    var subtitleAppearance by TextAppearanceProperty<EmptyStateView> { findViewById<TextCaption1View>(R.id.subtitle) }

    var subtitle by TextValueProperty<EmptyStateView> { findViewById<TextCaption1View>(R.id.subtitle) }

    /**
     * Null hides the button; any other value shows it with that text. The value is also kept in
     * the backing field.
     */
    var action: CharSequence? = null
        set(value) {
            field = value
            val actionView: FlatButtonView = findViewById(R.id.action)
            if (value != null) {
                actionView.show()
                actionView.text = value
            } else {
                actionView.hide()
            }
        }

    /**
     * Read at click time rather than captured, so reassigning it after inflation takes effect
     * without registering a new click listener.
     */
    var actionListener: (() -> Unit)? = null

    init {
        // Values come from the view's attributes first, then from the theme style named by
        // defStyleAttr; 0 means no fallback style resource.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ym_State, defStyleAttr, 0
        )
        obtainAttrs(a)
        // TypedArray instances are pooled, so recycle only after obtainAttrs has finished reading
        // every attribute.
        a.recycle()
    }

    override fun getIconView(): AbstractIconImageView = findViewById<AbstractIconImageView>(R.id.icon)

    /**
     * Applies one colour to both the icon, through a single-state ColorStateList, and the button
     * text.
     */
    fun setActionTextColor(@ColorInt color: Int) {
        findViewById<FlatButtonView>(R.id.action).apply {
            setIconStateColor(ColorStateList.valueOf(color))
            setTextColor(color)
        }
    }

    override fun inflate() {
        inflate(context, R.layout.ym_gui_empty_state_view, this)
    }

    private fun obtainAttrs(a: TypedArray) {
        icon = a.getStyleableDrawable(context, R.styleable.ym_State_ym_state_icon)
        // -1 is passed when the view attributes and the default style both lack this attribute.
        titleAppearance = a.getResourceId(R.styleable.ym_State_ym_StateTitleAppearance, -1)
        title = a.getString(R.styleable.ym_State_ym_state_title)
        subtitleAppearance = a.getResourceId(R.styleable.ym_State_ym_StateSubtitleAppearance, -1)
        subtitle = a.getString(R.styleable.ym_State_ym_state_subtitle)
        // A missing attribute gives null here, so the action button starts hidden.
        action = a.getString(R.styleable.ym_State_ym_state_action)
    }

    override fun onViewInflated() {
        super.onViewInflated()
        // With a null actionListener, a click does nothing.
        findViewById<FlatButtonView>(R.id.action).setOnClickListener { actionListener?.invoke() }
    }
}
