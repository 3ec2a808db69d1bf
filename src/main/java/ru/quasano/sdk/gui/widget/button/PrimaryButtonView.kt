/*
 * A rounded action button that can swap its label for a spinner. showProgress sets the flag that
 * onDraw reads, blocks clicks, hides the text by making it transparent, and starts or stops the
 * spinner. onDraw then draws the spinner centred over the hidden text.
 */
package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import ru.quasano.sdk.gui.gui.R

/**
 * The main action button: white text on the action colour, rounded. While [showProgress] is on,
 * it shows a spinner in place of its text and takes no clicks.
 */
open class PrimaryButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    private val progressDrawable = CircularProgressDrawable(context).apply {
        setColorSchemeColors(Color.WHITE)
        setStyle(CircularProgressDrawable.DEFAULT)
    }

    private var isProgressShown = false

    init {
        isAllCaps = false
        setTextColor(Color.WHITE)
        // Each state's shape is a fresh GradientDrawable in that state's colour with the default
        // corner radius.
        background = getPrimaryButtonBackground(context) {
            GradientDrawable().apply {
                setColor(it)
                cornerRadius = resources.getDimension(R.dimen.ym_radius_default)
            }
        }
    }

    fun showProgress(show: Boolean) {
        isProgressShown = show
        isClickable = !show
        setTextColor(if (show) Color.TRANSPARENT else Color.WHITE)
        if (show) progressDrawable.start() else progressDrawable.stop()
        invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        if (isProgressShown) {
            // The spinner is a square half the button's height, centred: height 48 and width 200
            // give size 24 and bounds 88,12 to 112,36.
            val size = height / 2
            progressDrawable.setBounds((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
            progressDrawable.draw(canvas)
        }
    }
}
