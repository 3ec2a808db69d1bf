/*
 * A TopBarLarge that differs only in its default style attribute, ym_AppBarInverse_Style, applied
 * when callers pass none.
 */
package ru.quasano.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import ru.quasano.sdk.gui.gui.R

class TopBarLargeInverse @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_AppBarInverse_Style
) : TopBarLarge(context, attrs, defStyleAttr)
