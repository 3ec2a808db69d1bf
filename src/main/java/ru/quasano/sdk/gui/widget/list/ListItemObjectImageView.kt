/*
 * Keeps an older list item type as a ListItemView whose only difference is its default object
 * image style.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * Callers are pointed to ItemImageRoundDetailView.
 */
@Deprecated(
    message = "Use",
    replaceWith = ReplaceWith("ItemImageRoundDetailView(context)")
)
class ListItemObjectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemObjectImage_Style
) : ListItemView(context, attrs, defStyleAttr)
