/*
 * A determinate horizontal bar built from the platform's horizontal style attribute, with progress
 * running from 0 to 100.
 */
package ru.quasano.sdk.gui.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar of 0..100.
 */
class HorizontalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        isIndeterminate = false
        max = 100
    }
}
