/*
 * A SwitchCompat with its default style set to the list item switch style, and no behavior of its
 * own.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import ru.quasano.sdk.gui.gui.R

/**
 * Callers are pointed to ItemSwitchView.
 */
@Deprecated(
    message = "Use",
    replaceWith = ReplaceWith("ItemSwitchView(context)")
)
class ListItemSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemSwitch_Style
) : SwitchCompat(context, attrs, defStyleAttr)
