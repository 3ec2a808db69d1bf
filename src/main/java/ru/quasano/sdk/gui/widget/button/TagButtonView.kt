/*
 * Styles a button as a compact tag with a fixed text size, colour and padding, on a rounded ghost
 * background.
 */
package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import ru.quasano.sdk.gui.gui.R

/**
 * A small rounded tag: caption-sized text on color_ghost.
 */
class TagButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    init {
        isAllCaps = false
        // TextView and View each keep their own minimum sizes, so both are cleared to let the tag
        // shrink to its text.
        minWidth = 0
        minimumWidth = 0
        minHeight = 0
        minimumHeight = 0
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(ContextCompat.getColor(context, R.color.color_type_primary))
        // Horizontal padding is ym_spaceS and vertical padding is half of it, rounded down: 9 px
        // gives 9 and 4.
        with(resources.getDimensionPixelSize(R.dimen.ym_spaceS)) { setPadding(this, this / 2, this, this / 2) }
        background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.color_ghost))
            cornerRadius = resources.getDimension(R.dimen.ym_radius_default)
        }
    }
}
