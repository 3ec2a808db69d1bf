/*
 * Deprecated large list item styled through the default-item theme attribute, with
 * ItemActionLargeView offered by the IDE as its replacement.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemActionLargeView(context)"))
class ListItemLargeDefaultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemDefault_Style) :
    ListItemLargeView(context, attrs, defStyleAttr)
