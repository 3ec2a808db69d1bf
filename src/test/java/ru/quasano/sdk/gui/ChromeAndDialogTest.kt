/*
 * Robolectric tests of the gui widgets: the top bars, WindowFitsFrameLayout, the tooltip,
 * YmAlertDialog and PopupView. Each test builds its views by hand on guiActivity or guiContext,
 * and then either lays them out itself or calls listeners, behaviors and layout passes directly
 * instead of waiting for real frames. The popup tests use Config qualifiers to fix the screen size
 * that PopupView.getWidthAndHeight sizes itself from.
 */
package ru.quasano.sdk.gui

import android.graphics.Canvas
import android.graphics.Insets
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.quasano.sdk.gui.dialog.PopupView
import ru.quasano.sdk.gui.dialog.YmAlertDialog
import ru.quasano.sdk.gui.dialog.YmBaseInfoDialog
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.TopBarDefault
import ru.quasano.sdk.gui.widget.TopBarLarge
import ru.quasano.sdk.gui.widget.WindowFitsFrameLayout
import ru.quasano.sdk.gui.widget.YmBottomNavigationView
import ru.quasano.sdk.gui.widget.tooltip.TooltipDefaultView
import ru.quasano.sdk.gui.widget.tooltip.TooltipDrawable

@RunWith(RobolectricTestRunner::class)
class ChromeAndDialogTest {

    @Test
    fun topBarsTitleElevationSavedTitleNavigationAndInsets() {
        val activity = guiActivity()
        val bar = TopBarDefault(activity).apply { title = "Home" }
        // The 5000-pixel child makes the content taller than the 800-pixel coordinator, so a
        // scroll of 300 is possible.
        val scroll = NestedScrollView(activity).apply { addView(View(activity).apply { minimumHeight = 5000 }) }
        val coordinator = CoordinatorLayout(activity).apply { addView(bar); addView(scroll, CoordinatorLayout.LayoutParams(-1, -1)) }
        activity.setContentView(coordinator)
        // The coordinator is measured and laid out by hand at 480×800, so the scroll view has a
        // real size.
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        coordinator.layout(0, 0, 480, 800)
        assertEquals("Home", bar.toolbar.title)
        assertEquals(R.id.toolbar, bar.toolbar.id)
        val elevated = R.attr.ym_state_elevated
        assertFalse(bar.drawableState.contains(elevated))
        scroll.scrollTo(0, 300)
        // The behavior is called directly with dyConsumed 300 after the scroll, which sets
        // ym_state_elevated on the bar.
        bar.behavior.onNestedScroll(coordinator, bar, scroll, 0, 300, 0, 0, ViewCompat.TYPE_TOUCH, IntArray(2))
        assertTrue(bar.drawableState.contains(elevated))
        scroll.scrollTo(0, 0)
        // Scrolling back to the top and reporting -300 clears the elevated state.
        bar.behavior.onNestedScroll(coordinator, bar, scroll, 0, -300, 0, 0, ViewCompat.TYPE_TOUCH, IntArray(2))
        assertFalse(bar.drawableState.contains(elevated))

        val states = SparseArray<android.os.Parcelable>()
        // restoreHierarchyState finds saved state by view id, so the restored bar needs the same
        // id, 7.
        TopBarLarge(activity).apply { id = 7; title = "Profile" }.saveHierarchyState(states)
        val restored = TopBarLarge(activity).apply { id = 7; restoreHierarchyState(states) }
        assertEquals("Profile", restored.title.toString())
        assertEquals(0, YmBottomNavigationView(activity).menu.size())

        val frame = WindowFitsFrameLayout(activity)
        val got = mutableListOf<Int>()
        // Each child reads the top inset and then consumes it.
        repeat(2) { frame.addView(View(activity).apply { setOnApplyWindowInsetsListener { _, i -> got += i.systemWindowInsetTop; i.consumeSystemWindowInsets() } }) }
        frame.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build())
        // Both children see 24, so the frame gives every child the same insets, even after an
        // earlier child consumed them.
        assertEquals(listOf(24, 24), got)
    }

    @Test
    fun tooltipShowsAtItsAnchorWithAnArrowAndLeavesWithIt() {
        val activity = guiActivity()
        val root = FrameLayout(activity)
        val anchor = TextView(activity).apply { text = "anchor" }
        root.addView(anchor, FrameLayout.LayoutParams(200, 60))
        activity.setContentView(root)
        // Idling lets the anchor attach to the window before the tooltip is shown on it.
        ShadowLooper.idleMainLooper()
        val tooltip = TooltipDefaultView.create(activity, anchor, Gravity.BOTTOM, "Tap here")
        tooltip.show()
        ShadowLooper.idleMainLooper()
        assertTrue(tooltip.isShowing)
        assertEquals("Tap here", tooltip.message.toString())
        // The background is set on a global-layout pass, which is fired here by hand.
        tooltip.containerView.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(tooltip.containerView.background is TooltipDrawable)
        root.removeView(anchor)
        // Removing the anchor from its parent dismisses the tooltip.
        assertFalse(tooltip.isShowing)

        // another gravity draws the body above an 8dp arrow, where its padding leaves room for one
        val start = TooltipDefaultView.create(activity, anchor, Gravity.START, "Tap here").apply { show() }
        // The container is laid out at 100×50, and a layout pass is fired so the drawable is set
        // for this size.
        start.containerView.layout(0, 0, 100, 50)
        start.containerView.viewTreeObserver.dispatchOnGlobalLayout()
        val bodies = mutableListOf<RectF>()
        start.containerView.draw(object : Canvas() {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { bodies += rect }
        })
        // Exactly one rounded body is drawn, and its bottom is raised by 8dp converted to pixels:
        // at a density of 2 that is 50 - 16 = 34.
        assertEquals(listOf(RectF(0f, 0f, 100f, 50 - 8 * activity.resources.displayMetrics.density)), bodies)
    }

    @Test
    fun alertDialogShowsTitleMessageActionAndHandsTheClickOn() {
        val activity = guiActivity()
        val content = YmAlertDialog.DialogContent("Expired", "Start again", "Restart")
        // The title, message and action from DialogContent go in through the arguments bundle that
        // createParamsBundle builds.
        val dialog = YmAlertDialog().apply { arguments = YmBaseInfoDialog.createParamsBundle(content.title, content.message.toString(), content.action) }
        var clicked = 0
        dialog.actionClickListener = { clicked++ }
        dialog.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // getIfShown returns the same dialog instance that was shown.
        assertSame(dialog, YmBaseInfoDialog.getIfShown(activity.supportFragmentManager))
        val shown = dialog.requireDialog()
        assertEquals("Expired", shown.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Start again", shown.findViewById<TextView>(R.id.message).text.toString())
        val action = shown.findViewById<TextView>(R.id.action)
        assertEquals("Restart", action.text.toString())
        action.performClick()
        // The click reaches actionClickListener exactly once.
        assertEquals(1, clicked)
        dialog.showProgress()
        // While progress is shown the action cannot be clicked, and hideProgress makes it
        // clickable again.
        assertFalse(action.isClickable)
        dialog.hideProgress()
        assertTrue(action.isClickable)
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun popupFillsItsListAndTakesTheFixedSizeOnAPhone() {
        val ctx = guiContext()
        val popup = PopupView(ctx)
        popup.setListContentItems(listOf("one", "two"))
        assertEquals(2, popup.listContentView.childCount)
        // Passing null clears every row.
        popup.setListContentItems(null)
        assertEquals(0, popup.listContentView.childCount)
        val size = PopupView.getWidthAndHeight(ctx)
        assertEquals(ctx.resources.getDimensionPixelSize(R.dimen.hint_details_dialog_width), size.first)
        // With unspecified measure specs the popup still takes the fixed width and height from
        // getWidthAndHeight.
        popup.measure(0, 0)
        assertEquals(size.first, popup.measuredWidth)
        assertEquals(size.second, popup.measuredHeight)
    }

    @Test
    @Config(qualifiers = "w300dp-h500dp")
    fun popupOnANarrowScreenTakesItsShareOfTheScreen() {
        val ctx = guiContext()
        val metrics = ctx.resources.displayMetrics
        val size = PopupView.getWidthAndHeight(ctx)
        // On a narrow screen the size is 90% of the width and 80% of the height, cut down to whole
        // pixels: for example, a 300-pixel width gives 270.
        assertEquals((metrics.widthPixels * 0.9f).toInt(), size.first)
        assertEquals((metrics.heightPixels * 0.8f).toInt(), size.second)
    }
}
