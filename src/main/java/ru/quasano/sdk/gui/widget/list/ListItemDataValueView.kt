package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemDataView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemDataView(context)"))
class ListItemDataValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemDataValue_Style
) : ListItemView(context, attrs, defStyleAttr)
