/*
 * An AbstractIconImageView that uses the link text colour for the image and its private
 * backgroundColor field for the background. Enabled state also reaches the inner image view.
 */
package ru.quasano.sdk.gui.widgetV2.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.color.getLinkTextColorState

open class IconVectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListVectorView_Style
) : AbstractIconImageView(context, attrs, defStyleAttr) {

    private var backgroundColor: ColorStateList? = null

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Nothing is forwarded while imageView is null.
        imageView?.setEnabled(enabled)
    }

    override fun getImageColor(): ColorStateList? = context.getLinkTextColorState()

    override fun getBackgroundColor(): ColorStateList? = backgroundColor
}
