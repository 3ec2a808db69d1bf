/*
 * Tints the navigation and overflow icons with one colour, white unless changed.
 */
package ru.quasano.sdk.gui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import ru.quasano.sdk.gui.utils.extensions.tint

/**
 * A toolbar whose navigation and overflow icons take [tintColor].
 */
class ToolbarWithTint(context: Context) : Toolbar(context) {

    /**
     * Setting it reassigns both icons to themselves, so they pass through the overridden setters
     * and take the new tint; tint mutates each drawable first.
     */
    @ColorInt
    var tintColor: Int = Color.WHITE
        set(value) {
            field = value
            navigationIcon = navigationIcon
            overflowIcon = overflowIcon
        }

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon?.tint(tintColor))
    }

    override fun setOverflowIcon(icon: Drawable?) {
        super.setOverflowIcon(icon?.tint(tintColor))
    }
}
