package ru.quasano.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import ru.quasano.sdk.gui.gui.R

/**
 * The card under informers and tips: rounded by ym_radius_default, flat, on color_card.
 */
open class BaseCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : CardView(context, attrs, defStyleAttr) {

    init {
        radius = resources.getDimension(R.dimen.ym_radius_default)
        cardElevation = 0f
    }
}
