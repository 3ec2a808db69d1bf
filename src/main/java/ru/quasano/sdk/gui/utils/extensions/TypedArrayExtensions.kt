/*
 * Reads a drawable from a styled attribute array and returns null when the attribute holds no
 * resource id.
 */
@file:JvmName("TypedArrayExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources

fun TypedArray.getStyleableDrawable(context: Context, @StyleableRes index: Int): Drawable? {
    // -1 is the fallback for an absent or non-reference attribute. Returning early avoids loading
    // a drawable from an invalid id.
    val resId = getResourceId(index, -1)
    if (resId == -1) return null
    return AppCompatResources.getDrawable(context, resId)
}
