/*
 * Open text view, so it can be subclassed, that takes its default look from the theme attribute
 * ym_textHeadline1Style.
 */
package ru.quasano.sdk.gui.widget.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.quasano.sdk.gui.gui.R

open class TextHeadline1View @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.ym_textHeadline1Style
) : AppCompatTextView(context, attrs, defStyleAttr)
