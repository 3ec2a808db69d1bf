/*
 * Replaces IconVectorView's two colour hooks: the image takes the primary text colour state list
 * instead of the link colour, and the background takes the primary background colour instead of
 * the stored private field.
 */
package ru.quasano.sdk.gui.widgetV2.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.color.getPrimaryBackgroundColorState
import ru.quasano.sdk.gui.utils.color.getPrimaryTextColorState

open class IconVectorPrimaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListVectorPrimaryView_Style
) : IconVectorView(context, attrs, defStyleAttr) {

    override fun getImageColor() = context.getPrimaryTextColorState()

    /**
     * The return type is non-null, narrower than the base's ColorStateList?, so callers holding
     * this type get a colour.
     */
    override fun getBackgroundColor(): ColorStateList = context.getPrimaryBackgroundColorState()
}
