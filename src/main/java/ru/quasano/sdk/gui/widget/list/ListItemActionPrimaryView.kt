package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemVectorPrimaryDetailView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemVectorPrimaryDetailView(context)"))
class ListItemActionPrimaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemActionPrimary_Style
) : ListItemView(context, attrs, defStyleAttr)
