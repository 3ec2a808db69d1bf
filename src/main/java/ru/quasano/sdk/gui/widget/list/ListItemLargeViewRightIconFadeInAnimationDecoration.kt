/*
 * Deprecated large item that fades its right icon in once, right after construction.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ru.quasano.sdk.gui.gui.R

@Deprecated("")
open class ListItemLargeViewRightIconFadeInAnimationDecoration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ListItemLargeView(context, attrs, defStyleAttr) {

    init {
        // Fade the right icon in when the item is created
        val rightIconView = findViewById<View>(R.id.right_icon)
        // animate() runs from the current alpha, so it is zeroed first; otherwise an already
        // opaque icon would show no fade.
        rightIconView.alpha = 0f
        rightIconView.animate()
            .alpha(1f)
            .setDuration(100L)
            .start()
    }
}
