/*
 * Loading-state list item whose constructors default to the large-item theme attribute, so
 * inflation from XML picks up that style.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

class ListItemLargeLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemLarge_Style) :
    ListItemLoadingView(context, attrs, defStyleAttr)
