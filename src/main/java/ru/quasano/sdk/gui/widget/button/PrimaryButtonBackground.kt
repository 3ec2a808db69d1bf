package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.withAlphaPercent

/**
 * The background of a primary button: [shape] filled with the action colour, a darker one while
 * pressed and color_type_disable while disabled.
 */
fun getPrimaryButtonBackground(context: Context, shape: (Int) -> Drawable): Drawable {
    val action = ContextCompat.getColor(context, R.color.color_action)
    return StateListDrawable().apply {
        addState(intArrayOf(-android.R.attr.state_enabled), shape(ContextCompat.getColor(context, R.color.color_type_disable)))
        addState(intArrayOf(android.R.attr.state_pressed), shape(action.withAlphaPercent(80)))
        addState(intArrayOf(), shape(action))
    }
}
