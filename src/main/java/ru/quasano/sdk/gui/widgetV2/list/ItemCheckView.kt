/*
 * A checkbox for list rows whose default style attribute is the list-item action check style, so a
 * theme can restyle every instance.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import ru.quasano.sdk.gui.gui.R

internal class ItemCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemActionCheck_Style
) : AppCompatCheckBox(context, attrs, defStyleAttr)
