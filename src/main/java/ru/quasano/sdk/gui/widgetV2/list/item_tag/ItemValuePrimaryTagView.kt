/*
 * Variant of the value tag list item whose left value is shown by an IconValuePrimaryView; only
 * the factory hook changes, and everything else comes from ItemValueTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

public class ItemValuePrimaryTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0) : ItemValueTagView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }
}
