/*
 * Value tip card showing its left value in an IconValuePrimaryView; it takes no style attribute,
 * so TipValueView's default R.attr.ym_TipValueView_Style applies.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView
import ru.quasano.sdk.gui.widgetV2.image.IconValueView

class TipValuePrimaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TipValueView(context, attrs) {

    override fun createImageView(): IconValueView = IconValuePrimaryView(context)
}
