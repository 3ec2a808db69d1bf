package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemActionView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemActionView(context)"))
class ListItemDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemDefault_Style
) : ListItemView(context, attrs, defStyleAttr)
