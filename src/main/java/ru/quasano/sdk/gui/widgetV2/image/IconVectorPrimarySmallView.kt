/*
 * A small vector icon that keeps IconVectorSmallView's fixed square size and styled drawable
 * loading but tints the image with the primary inverse text colour.
 */
package ru.quasano.sdk.gui.widgetV2.image

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.color.getPrimaryInverseTextColorState

open class IconVectorPrimarySmallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListVectorPrimarySmallView_Style
) : IconVectorSmallView(context, attrs, defStyleAttr) {

    override fun getImageTintColor() = context.getPrimaryInverseTextColorState()
}
