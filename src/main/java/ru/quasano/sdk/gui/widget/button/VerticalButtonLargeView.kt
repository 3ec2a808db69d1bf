/*
 * Vertical button variant that changes only the image: createImage returns an IconVectorFadeView,
 * while text, icon and enabled handling come from VerticalButtonView with the large style
 * attribute.
 */
package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.HasImage
import ru.quasano.sdk.gui.widgetV2.image.IconVectorFadeView

class VerticalButtonLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_VerticalButtonLarge_Style
) : VerticalButtonView(context, attrs, defStyleAttr) {

    override fun createImage(): HasImage {
        return IconVectorFadeView(context)
    }
}
