/*
 * Reports whether the scrolling content under an AppBarLayout has moved away from its top. It
 * accepts every nested scroll, and after each scroll step it calls the listener with the result
 * for targets that implement ScrollingView.
 */
package ru.quasano.sdk.gui.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView
import com.google.android.material.appbar.AppBarLayout

class TopBarBehavior(val listener: (Boolean) -> Unit) : CoordinatorLayout.Behavior<AppBarLayout>() {

    /**
     * Returns true for every axis and scroll type, so the coordinator sends all nested scroll
     * events here, including horizontal ones.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                     child: AppBarLayout,
                                     directTargetChild: View,
                                     target: View,
                                     axes: Int,
                                     type: Int): Boolean = true

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout,
                                child: AppBarLayout,
                                target: View,
                                dxConsumed: Int,
                                dyConsumed: Int,
                                dxUnconsumed: Int,
                                dyUnconsumed: Int,
                                type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        (target as? ScrollingView)?.let {
            // Targets that are not a ScrollingView are ignored. Otherwise, an offset of 0 passes
            // false and an offset of 120 passes true, on every step, even when the value has not
            // changed.
            listener(it.computeVerticalScrollOffset() != 0)
        }
    }
}
