/*
 * Deprecated large list item defaulting to the object-image theme attribute, otherwise identical
 * in behaviour to the large base view.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemImageRoundDetailLargeView(context)"))
class ListItemLargeObjectImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemObjectImage_Style) :
    ListItemLargeView(context, attrs, defStyleAttr)
