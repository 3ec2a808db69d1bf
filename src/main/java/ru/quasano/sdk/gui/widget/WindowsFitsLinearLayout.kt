/*
 * A LinearLayout that routes window insets through the shared dispatchWindowInsets helper; unlike
 * the frame variant, it takes no style attribute.
 */
package ru.quasano.sdk.gui.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

import ru.quasano.sdk.gui.utils.extensions.dispatchWindowInsets

class WindowsFitsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Super is not called; the helper's return value is what parents receive.
        return dispatchWindowInsets(this, insets)
    }
}
