@file:JvmName("DrawableExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the drawable itself (mutated first, so a shared resource keeps its colour elsewhere) and
 * returns it.
 */
fun Drawable.tint(@ColorInt color: Int): Drawable = tint(ColorStateList.valueOf(color))

/**
 * A null list clears the tint.
 */
fun Drawable.tint(colors: ColorStateList?): Drawable = mutate().also { DrawableCompat.setTintList(it, colors) }
