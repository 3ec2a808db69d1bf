/*
 * An AvatarView that only changes the default style attribute, to ym_AvatarLView_Style, from which
 * icon size and shape are read.
 */
package ru.quasano.sdk.gui.widget.avatar

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import ru.quasano.sdk.gui.gui.R

class AvatarLView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_AvatarLView_Style
) : AvatarView(context, attrs, defStyleAttr)
