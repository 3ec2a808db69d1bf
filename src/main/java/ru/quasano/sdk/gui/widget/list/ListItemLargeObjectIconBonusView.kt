/*
 * Deprecated large item using the icon-bonus theme attribute; it inherits the right-icon fade-in
 * from its parent and maps to ItemValueFadeBonusLargeView.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

@Deprecated(message = "Use", replaceWith = ReplaceWith("ItemValueFadeBonusLargeView(context)"))
class ListItemLargeObjectIconBonusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListItemObjectIconBonus_Style) :
    ListItemLargeViewRightIconFadeInAnimationDecoration(context, attrs, defStyleAttr)
