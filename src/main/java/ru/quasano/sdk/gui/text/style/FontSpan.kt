/*
 * A text span that sets the paint's typeface to the given one both while text is measured and
 * while it is drawn.
 */
package ru.quasano.sdk.gui.text.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(
    private val typeface: Typeface
) : MetricAffectingSpan() {
    override fun updateMeasureState(p: TextPaint?) {
        p?.typeface = typeface
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp?.typeface = typeface
    }

}
