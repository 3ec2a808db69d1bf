/*
 * Extends the default tooltip with a one-line action label placed under the message in the same
 * container. Its init reads the ym_Tooltip style again, with its own default style, to get the
 * action's top padding and text appearance. create() sets the message, action and anchor in one
 * call.
 */
package ru.quasano.sdk.gui.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.visible
import ru.quasano.sdk.gui.widget.text.TextHeadline1View

@Suppress("MemberVisibilityCanBePrivate")
class TooltipOnboardingActionView @JvmOverloads constructor(
    context: Context,
    gravity: Int = Gravity.BOTTOM,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_TooltipOnboardingAction_Style
) : TooltipDefaultView(context, gravity, attrs, defStyleAttr) {

    private val button: TextHeadline1View

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_Tooltip, defStyleAttr, 0)
        button = TextHeadline1View(context)
        button.setMaxLines(1)
        button.gravity = Gravity.CENTER
        button.setPadding(0, attributes.getDimensionPixelSize(R.styleable.ym_Tooltip_ym_action_padding, 0), 0, 0)
        val appearance = attributes.getResourceId(R.styleable.ym_Tooltip_ym_TipActionAppearance, 0)
        if (appearance != 0) {
            TextViewCompat.setTextAppearance(button, appearance)
        }
        // Set after the appearance, so this color replaces any text color that the appearance
        // gives.
        button.setTextColor(ContextCompat.getColor(context, R.color.color_card_independent))
        // Added after the message in the vertical container, so it sits below the message at full
        // width.
        containerView.addView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        attributes.recycle()
    }

    var action: CharSequence
        get() = button.text
        set(action) {
            // An empty action hides the button but keeps its old text, which the getter still
            // returns.
            if (action.isEmpty()) {
                button.visible = false
            } else {
                button.text = action
                button.visible = true
            }
        }

    /**
     * The listener goes on the whole container, so a tap anywhere on the tooltip fires it, not
     * only a tap on the action.
     */
    fun setOnClickListener(value: View.OnClickListener) {
        containerView.setOnClickListener(value)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context, anchor: View, gravity: Int, message: CharSequence, action: CharSequence
        ): TooltipOnboardingActionView {
            val tooltipView = TooltipOnboardingActionView(context, gravity)
            tooltipView.message = message
            tooltipView.action = action
            tooltipView.anchorView = anchor
            return tooltipView
        }
    }
}
