/*
 * Caption text view that first measures normally, then narrows its width to the widest laid-out
 * line plus compound padding. It narrows only when the text is start-aligned and the parent gives
 * an AT_MOST width, which trims the empty space wrapped lines leave.
 */
package ru.quasano.sdk.gui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import ru.quasano.sdk.gui.gui.R
import kotlin.math.ceil

class TextCaption1View @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.ym_textCaption1Style
) : AppCompatTextView(context, attrs, defStyleAttr) {

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Shrink the width to the widest text line when the width is bounded
    if (
      this.textAlignment == View.TEXT_ALIGNMENT_TEXT_START &&
      View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST
    ) {
      setMeasuredDimension(
        maxLineWidth + compoundPaddingLeft + compoundPaddingRight,
        measuredHeight
      )
    }
  }

  /**
   * Rounds the widest line up, so 120.3 px becomes 121 and the last glyph is not clipped. A layout
   * with no lines gives 0.
   */
  private val maxLineWidth: Int
    get() = (0 until layout.lineCount)
      .map { layout.getLineWidth(it) }
      .maxOrNull()
      ?.let { ceil(it).toInt() } ?: 0
}
