/*
 * Text view that takes its default look from the theme attribute ym_textTitle2Style and adds no
 * behaviour to AppCompatTextView.
 */
package ru.quasano.sdk.gui.widget.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.quasano.sdk.gui.gui.R

class TextTitle2View @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.ym_textTitle2Style
) : AppCompatTextView(context, attrs, defStyleAttr)
