/*
 * Keeps an older list item type as a plain ListItemView that differs only in its default style
 * attribute.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * Callers are pointed to ItemVectorFadeDetailView.
 */
@Deprecated(
    message = "Use",
    replaceWith = ReplaceWith("ItemVectorFadeDetailView(context)")
)
class ListItemObjectIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemObjectIcon_Style
) : ListItemView(context, attrs, defStyleAttr)
