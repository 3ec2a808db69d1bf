/*
 * An AvatarView using ym_AvatarDefaultView_Style, the same default style attribute AvatarView
 * itself falls back to, so both construct identically.
 */
package ru.quasano.sdk.gui.widget.avatar

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import ru.quasano.sdk.gui.gui.R

class AvatarDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_AvatarDefaultView_Style
) : AvatarView(context, attrs, defStyleAttr)
