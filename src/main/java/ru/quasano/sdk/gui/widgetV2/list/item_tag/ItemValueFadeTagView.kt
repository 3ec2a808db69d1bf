/*
 * Variant of the value tag list item whose left value is shown by an IconValueFadeView; only the
 * factory hook changes, and everything else comes from ItemValueTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

public class ItemValueFadeTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0) : ItemValueTagView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValueFadeView {
        return IconValueFadeView(context)
    }
}
