/*
 * Narrows a wrapping text view to its widest laid-out line, dropping the empty space a multi-line
 * TextView otherwise keeps beside its text.
 */
package ru.quasano.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.max
import kotlin.math.roundToInt

open class WrapTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skipped for a parent-fixed width or a single line, which already fits.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && this.layout.lineCount > 1) {
            var maxWidth = 0f
            for (i in 0 until this.layout.lineCount) {
                maxWidth = max(maxWidth, this.layout.getLineWidth(i))
            }
            val newWidth = maxWidth.roundToInt() + compoundPaddingStart + compoundPaddingEnd
            if (newWidth < this.measuredWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.AT_MOST), heightMeasureSpec)
            }
        }
    }
}
