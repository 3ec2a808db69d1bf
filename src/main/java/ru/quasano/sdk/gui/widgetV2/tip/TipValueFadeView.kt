/*
 * Value tip card whose left value sits in an IconValueFadeView from the createImageView factory,
 * with R.attr.ym_TipValueFadeView_Style as its default style.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView
import ru.quasano.sdk.gui.widgetV2.image.IconValueView

class TipValueFadeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipValueFadeView_Style
) : TipValueView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconValueView = IconValueFadeView(context)

}
