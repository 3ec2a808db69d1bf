/*
 * Deprecated large list item whose default look comes from the link-item theme attribute; the IDE
 * points callers at ItemImageLinkLargeView.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemImageLinkLargeView(context)"))
class ListItemLargeDefaultLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemDataLink_Style) :
    ListItemLargeView(context, attrs, defStyleAttr)
