/*
 * Robolectric checks that each Text view takes the text size of its theme style, and that FontSpan
 * sets its typeface on the paint on both the measure and the draw path. The headline tests check
 * that headline views show title, action and icon, pass clicks to their listeners and hide a part
 * when it is set to null.
 */
package ru.quasano.sdk.gui

import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.text.style.FontSpan
import ru.quasano.sdk.gui.widget.headline.HeadlinePrimaryActionView
import ru.quasano.sdk.gui.widget.headline.HeadlinePrimaryIconView
import ru.quasano.sdk.gui.widget.headline.HeadlinePrimaryView
import ru.quasano.sdk.gui.widget.headline.HeadlineSecondaryActionInverseLargeView
import ru.quasano.sdk.gui.widget.text.*

@RunWith(RobolectricTestRunner::class)
class TextAndHeadlineTest {
    private val ctx = guiContext()
    // textSize is reported in pixels, so expected sizes are given in sp and converted with the
    // display metrics.
    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, ctx.resources.displayMetrics)

    @Test
    fun eachTextViewTakesItsThemeStyleAndFontSpanSetsTheTypeface() {
        mapOf(TextBodyView(ctx) to 16f, TextCaption1View(ctx) to 13f, TextCaption2View(ctx) to 11f,
            TextDisplay1View(ctx) to 34f, TextDisplay2View(ctx) to 28f, TextHeadline1View(ctx) to 20f,
            TextTitle1View(ctx) to 24f, TextTitle2View(ctx) to 22f, TextTitle3View(ctx) to 18f
        ).forEach { (view, size) -> assertEquals(view.javaClass.simpleName, sp(size), view.textSize, 0.01f) }
        val paint = TextPaint()
        // Both span paths are exercised: updateMeasureState here and updateDrawState below, each
        // on the same paint.
        FontSpan(Typeface.MONOSPACE).apply { updateMeasureState(paint) }
        assertSame(Typeface.MONOSPACE, paint.typeface)
        FontSpan(Typeface.SERIF).updateDrawState(paint)
        assertSame(Typeface.SERIF, paint.typeface)
    }

    @Test
    fun headlinesShowTitleActionAndIconAndHandClicksOn() {
        val plain = HeadlinePrimaryView(ctx)
        // The plain headline's minimum height is expected to be 48 dp, truncated to whole pixels.
        assertEquals((48 * ctx.resources.displayMetrics.density).toInt(), plain.minHeight)

        val action = HeadlinePrimaryActionView(ctx, xml(R.attr.ym_headline to "Cards", R.attr.ym_action to "All"))
        assertEquals("Cards", action.title.toString())
        assertEquals(View.VISIBLE, action.actionView.visibility)
        // One counter serves both listeners, so after the icon click below the total must be 2.
        var clicks = 0
        action.setActionListener(object : HeadlinePrimaryActionView.OnActionClickListener { override fun onActionClick() { clicks++ } })
        action.actionView.performClick()
        assertEquals(1, clicks)
        action.action = null
        // Setting the action to null hides the action view rather than leaving it empty.
        assertEquals(View.GONE, action.actionView.visibility)
        // no ym_action in XML: the action starts hidden
        assertEquals(View.GONE, HeadlineSecondaryActionInverseLargeView(ctx).actionView.visibility)

        val icon = HeadlinePrimaryIconView(ctx, xml(R.attr.ym_headline to "Ops", R.attr.ym_headline_icon to "@drawable/ic_ok_m"))
        val iconView = icon.findViewById<View>(R.id.icon)
        assertEquals(View.VISIBLE, iconView.visibility)
        icon.setIconListener(object : HeadlinePrimaryIconView.OnIconClickListener { override fun onIconClick() { clicks++ } })
        iconView.performClick()
        assertEquals(2, clicks)
        icon.icon = null
        // Clearing the icon hides its view.
        assertEquals(View.GONE, iconView.visibility)
    }
}
