package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemLinkView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemLinkView(context)"))
class ListItemDataLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemDataLink_Style
) : ListItemView(context, attrs, defStyleAttr)
