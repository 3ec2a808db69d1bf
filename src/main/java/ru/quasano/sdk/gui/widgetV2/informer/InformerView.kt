/*
 * A card with an optional left icon, a message and an optional action, read from theme attributes
 * and changeable later through properties. init inflates first because every setter looks up its
 * child by id. It then assigns each value through its setter, so styled and code-set values pass
 * through the same show, hide and tint logic.
 */
package ru.quasano.sdk.gui.widgetV2.informer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.BaseCardView
import ru.quasano.sdk.gui.widget.text.TextBodyView

open class InformerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_Informer_Style
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The lambda tells the delegate which child receives the appearance resource.
     */
    private val messageAppearanceDelegate = TextAppearanceProperty<InformerView> { findViewById<TextBodyView>(R.id.message) }
    @get:StyleRes
    var messageAppearance by messageAppearanceDelegate

    var message: CharSequence? = null
        set(value) {
            field = value
            findViewById<TextBodyView>(R.id.message).text = value
        }

    var leftIcon: Drawable? = null
        set(value) {
            field = value

            val iconView = findViewById<AppCompatImageView>(R.id.icon)
            // A null icon hides the view without clearing it, so the old drawable stays set but is
            // not shown.
            if (value != null) {
                iconView.show()
                // Uses whatever leftIconTint holds now; in init that is still null, because the
                // tint is read after the icon.
                value.tint(leftIconTint)
                iconView.setImageDrawable(value)
            } else {
                iconView.hide()
            }
        }

    var leftIconTint: ColorStateList? = null
        set(value) {
            field = value
            // Re-tints an icon that is already set, which is how the styled tint reaches the
            // styled icon during init.
            leftIcon?.tint(value)
        }

    private val actionAppearanceDelegate = TextAppearanceProperty<InformerView> { findViewById<TextBodyView>(R.id.action) }
    @get:StyleRes
    var actionAppearance by actionAppearanceDelegate

    var action: CharSequence? = null
        set(value) {
            field = value
            val view = findViewById<TextBodyView>(R.id.action)
            // Null hides the action but leaves its old text and click listener in place.
            if (value != null) {
                view.show()
                view.text = value
            } else {
                view.hide()
            }
        }

    var actionClickListener: OnClickListener? = null
        set(value) {
            field = value
            // The listener is set on the action child only, not on the whole card.
            findViewById<TextBodyView>(R.id.action).setOnClickListener(value)
        }

    init {
        inflate()
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_InformerView, defStyleAttr, 0)
        leftIcon = a.getStyleableDrawable(context, R.styleable.ym_InformerView_ym_informer_left_icon)
        leftIconTint = a.getColorStateList(R.styleable.ym_InformerView_ym_informer_left_icon_shape_color)
        message = a.getString(R.styleable.ym_InformerView_ym_informer_message)
        // When no appearance is styled, -1 is passed on, and TextAppearanceProperty decides how to
        // handle it.
        messageAppearance = a.getResourceId(R.styleable.ym_InformerView_ym_MessageTextAppearance, -1)
        findViewById<TextBodyView>(R.id.message).maxLines =
            a.getInt(R.styleable.ym_InformerView_ym_informer_message_max_lines, Int.MAX_VALUE)
        action = a.getString(R.styleable.ym_InformerView_ym_informer_action_text)
        actionAppearance = a.getResourceId(R.styleable.ym_InformerView_ym_informer_action_appearance, -1)
        // Goes through the setEnabled override below, so all three children get the styled state.
        isEnabled = a.getBoolean(R.styleable.ym_InformerView_ym_informer_enabled, true)
        a.recycle()
    }

    /**
     * Subclasses may inflate another layout, but it must contain the icon, message and action ids,
     * because the findViewById results are used without null checks.
     */
    protected open fun inflate() {
        View.inflate(context, R.layout.ym_gui_informer_view, this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<AppCompatImageView>(R.id.icon).isEnabled = enabled

        findViewById<TextBodyView>(R.id.message).isEnabled = enabled

        findViewById<TextBodyView>(R.id.action).isEnabled = enabled
    }
}
