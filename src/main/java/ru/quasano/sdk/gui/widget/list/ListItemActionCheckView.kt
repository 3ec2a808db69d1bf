package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import ru.quasano.sdk.gui.gui.R

/**
 * [Deprecated("Use", ReplaceWith("ItemCheckView(context)"))]
 */
@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemCheckView(context)"))
class ListItemActionCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemActionCheck_Style
) : AppCompatCheckBox(context, attrs, defStyleAttr)
