/*
 * Deprecated large list item defaulting to the image-value theme attribute; it shares
 * ItemImageRoundDetailLargeView as replacement with the plain image variant.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemImageRoundDetailLargeView(context)"))
class ListItemLargeObjectImageValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemObjectImageValue_Style) :
    ListItemLargeView(context, attrs, defStyleAttr)
