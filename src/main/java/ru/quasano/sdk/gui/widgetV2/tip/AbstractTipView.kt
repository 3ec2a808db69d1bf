/*
 * Base card for a tip. It inflates R.layout.ym_tip into itself, then lets subclasses add child
 * views in onViewInflated, then reads the ym_TipView and TextInputView style attributes. Those
 * attributes set the card and ripple colors, the message text and its appearance, the max lines
 * and the enabled state. The R.id.message child is looked up by id on every access, and setEnabled
 * passes the state down to it.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.applyRippleEffect
import ru.quasano.sdk.gui.widget.BaseCardView
import ru.quasano.sdk.gui.widget.text.TextBodyView

abstract class AbstractTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Starts as R.color.color_card and changes only through the background setter; obtainAttrs
     * colors the card without updating it.
     */
    @ColorInt
    private var cardBackground: Int = ContextCompat.getColor(context, R.color.color_card)

    @StyleRes
    var messageAppearance: Int = R.style.Text_Body_Medium
        set(value) {
            // Zero means no style. For example, when the style gives no message appearance,
            // obtainAttrs passes 0, the field stays R.style.Text_Body_Medium and the message keeps
            // the layout's own appearance.
            if (value != 0) {
                field = value
                TextViewCompat.setTextAppearance(findViewById<TextBodyView>(R.id.message), value)
            }
        }

    var message: CharSequence?
        get() {
            return findViewById<TextBodyView>(R.id.message).text
        }
        set(value) {
            findViewById<TextBodyView>(R.id.message).text = value
        }

    var background: Int
        get() = cardBackground
        set(@ColorInt value) {
            cardBackground = value
            // Here the ripple is reset to R.color.color_action_ripple, replacing any ripple color
            // that came from the style.
            setBackgroundColor(
                cardBackground,
                ContextCompat.getColor(context, R.color.color_action_ripple)
            )
        }

    /**
     * The order matters: the layout must exist before subclasses add views in onViewInflated, and
     * those views must exist before init reads attributes that fill them and propagate isEnabled.
     */
    init {
        inflate()
        onViewInflated()

        init(attrs, defStyleAttr)
    }

    /**
     * Inflate content layout for TipView
     */
    protected open fun inflate() {
        View.inflate(context, R.layout.ym_tip, this)
    }

    /**
     * Init attributes
     */
    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_TipView, defStyleAttr, 0)
        obtainAttrs(a)
        a.recycle()

        val textInputAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.TextInputView, defStyleAttr, 0)
        // Without android:maxLines the message gets Int.MAX_VALUE lines, so its length is not
        // limited.
        findViewById<TextBodyView>(R.id.message).maxLines =
            textInputAttrs.getInt(R.styleable.TextInputView_android_maxLines, Int.MAX_VALUE)
        textInputAttrs.recycle()
    }

    protected open fun onViewInflated() {}

    /**
     * Obtain all attributes from style
     */
    protected open fun obtainAttrs(a: TypedArray) {
        setBackgroundColor(
            a.getColor(
                R.styleable.ym_TipView_ym_tip_background_color,
                ContextCompat.getColor(context, R.color.color_card)
            ),
            a.getColor(
                R.styleable.ym_TipView_ym_tip_background_ripple_color,
                ContextCompat.getColor(context, R.color.color_action_ripple)
            )
        )

        messageAppearance = a.getResourceId(R.styleable.ym_TipView_ym_tip_message_text_appearance, 0)

        message = a.getString(R.styleable.ym_TipView_ym_tip_message)

        // The assignment goes through the setEnabled override, so the message and any subclass
        // child views get the state too; it defaults to true.
        isEnabled = a.getBoolean(R.styleable.ym_TipView_ym_tip_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<TextBodyView>(R.id.message).isEnabled = enabled
    }

    /**
     * Update view with background to set color
     * @param background background color
     * @param ripple ripple color
     */
    private fun setBackgroundColor(@ColorInt background: Int, @ColorInt ripple: Int) {
        setCardBackgroundColor(background)
        applyRippleEffect(ripple)
    }
}
