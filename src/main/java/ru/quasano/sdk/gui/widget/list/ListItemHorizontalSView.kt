/*
 * Adds a way to set the left icon of a ListItemView from a drawable resource, optionally tinted
 * with the theme's colorFadeTint.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getThemedColor
import ru.quasano.sdk.gui.utils.extensions.tint

class ListItemHorizontalSView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemHorizontalS_Style
) : ListItemView(context, attrs, defStyleAttr) {

    fun setLeftIcon(@DrawableRes iconRes: Int, isTint: Boolean = true) {
        // If the resource cannot be resolved, getDrawable gives null and the current left icon
        // stays unchanged.
        AppCompatResources.getDrawable(context, iconRes)?.let {
            setLeftIcon(it, isTint)
        }
    }

    private fun setLeftIcon(icon: Drawable, isTint: Boolean = true) {
        if (isTint) {
            icon.tint(context.getThemedColor(R.attr.colorFadeTint))
        }
        leftIcon = icon
    }
}
