/*
 * Gives an ImageView a styled icon. It sets the drawable, puts a round mask drawable behind it,
 * and on Lollipop and later tints both from theme color attributes. The resource-id overload loads
 * the drawable with AppCompatResources and then applies the same styling.
 */
@file:JvmName("ImageViewExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import ru.quasano.sdk.gui.gui.R

fun ImageView.setStyledDrawable(context: Context, drawable: Drawable?) {
    setImageDrawable(drawable)

    background = AppCompatResources.getDrawable(context, R.drawable.ic_round_mask)
    // Tint lists need API 21, so older devices show the drawable and mask without tinting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        imageTintList = ColorStateList.valueOf(context.getThemedColor(R.attr.colorFadeTint))
        backgroundTintList = ColorStateList.valueOf(context.getThemedColor(R.attr.colorGhostTint))
    }
}

fun ImageView.setStyledDrawable(context: Context, @DrawableRes resId: Int) {
    setStyledDrawable(context, AppCompatResources.getDrawable(context, resId))
}
