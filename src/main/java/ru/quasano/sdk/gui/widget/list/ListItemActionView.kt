package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemVectorDetailView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemVectorDetailView(context)"))
class ListItemActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemAction_Style
) : ListItemView(context, attrs, defStyleAttr)
