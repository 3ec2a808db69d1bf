/*
 * Color helpers: one scales a color's alpha by a percentage, the other parses a color string and
 * falls back to a default.
 */
package ru.quasano.sdk.gui.utils.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.core.graphics.ColorUtils

@ColorInt
fun @receiver:ColorInt Int.withAlphaPercent(@IntRange(from = 0, to = 100) alpha: Int): Int {
    // The percent becomes a 0–255 alpha with integer division, so 50 gives 50*255/100 = 127 and
    // 100 gives 255.
    return ColorUtils.setAlphaComponent(this, alpha * 255 / 100)
}

/**
 * Any exception from parsing, such as for an unrecognised string, returns default instead.
 */
fun String?.toColor(@ColorInt default: Int):Int = try {
    Color.parseColor(this)
} catch (e: Exception) {
    default
}
