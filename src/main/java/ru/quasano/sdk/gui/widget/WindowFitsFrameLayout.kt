/*
 * A FrameLayout whose window-inset handling is handed to the shared dispatchWindowInsets helper,
 * the same logic WindowsFitsLinearLayout uses.
 */
package ru.quasano.sdk.gui.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

import ru.quasano.sdk.gui.utils.extensions.dispatchWindowInsets

class WindowFitsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Super is never called, so FrameLayout's default inset handling does not run; the
        // helper's result is returned.
        return dispatchWindowInsets(this, insets)
    }
}
