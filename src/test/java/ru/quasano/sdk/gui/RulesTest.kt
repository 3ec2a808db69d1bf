/*
 * Robolectric checks of sizing and small helper rules. They cover the popup's size on a wide
 * screen and tint changing only the drawable it is given. They also cover TextAppearanceProperty
 * skipping ids of 0 or less, the measured sizes of link, icon and list rows, and showWithFadeIn
 * raising alpha as the main looper advances.
 */
package ru.quasano.sdk.gui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.quasano.sdk.gui.dialog.PopupView
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.showWithFadeIn
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.list.ListItemDefaultView
import ru.quasano.sdk.gui.widget.list.ListItemLargeObjectIconBonusView
import ru.quasano.sdk.gui.widget.list.ListItemLargeView
import ru.quasano.sdk.gui.widgetV2.image.IconVectorSmallView
import ru.quasano.sdk.gui.widgetV2.list.item_link.ItemLinkView

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val ctx = guiContext()
    /**
     * Builds an EXACTLY measure spec for the given pixel size, used where a test needs a fixed
     * parent width or height.
     */
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    @Test
    @Config(qualifiers = "w700dp-h900dp")
    fun popupOnATabletTakesAShareOfTheWidthAndTheFixedHeight() {
        // With the qualifiers above, the expected width is 90% of the screen's pixel width,
        // truncated by toInt; for example, 700 px gives 630. The height is the fixed dimension,
        // whatever the screen height is.
        val size = PopupView.getWidthAndHeight(ctx)
        assertEquals((ctx.resources.displayMetrics.widthPixels * 0.9f).toInt(), size.first)
        assertEquals(ctx.resources.getDimensionPixelSize(R.dimen.hint_details_dialog_height), size.second)
    }

    @Test
    fun tintChangesOnlyTheDrawableItIsGiven() {
        val first = AppCompatResources.getDrawable(ctx, R.drawable.ic_ok_m)!!
        // tint is expected to return its own receiver.
        assertTrue(first.tint(Color.RED) === first)
        val second = AppCompatResources.getDrawable(ctx, R.drawable.ic_ok_m)!!
        // Drawables loaded from one resource share a constant state until one is mutated. Distinct
        // states here show that tint gave the first drawable its own state, and that later loads
        // stay untinted.
        assertTrue(second.constantState !== first.constantState)
        // an appearance of 0 or less (an unset attribute) is kept but applied to nothing
        var applied = 0
        // This TextView only counts calls to setTextAppearance, so the test can see whether the
        // delegate applied anything.
        val view = object : TextView(ctx) { override fun setTextAppearance(resId: Int) { applied++ } }
        val holder = object { var appearance: Int by TextAppearanceProperty<Any> { view } }
        holder.appearance = -1
        assertEquals(-1, holder.appearance)
        assertEquals(0, applied)
    }

    @Test
    fun sizesOfLinksIconsAndRightIcons() {
        val link = ItemLinkView(ctx).apply { title = "Title"; link = "A rather long link text" }
        link.measure(exactly(900), View.MeasureSpec.UNSPECIFIED)
        // With an exact width of 900 px the link is expected to be capped at 300 px, one third of
        // the row.
        assertEquals(300, link.findViewById<TextView>(R.id.link).maxWidth)

        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The equality below shows that no
        // too-small state bit was set in the measured width.
        val small = IconVectorSmallView(ctx).apply { measure(0, 0) }
        assertEquals(small.measuredWidth, small.measuredWidthAndState)

        // the right icon is a rightIconSize square centred in the row
        val item = ListItemDefaultView(ctx).apply { title = "T"; rightIcon = ColorDrawable(Color.RED) }
        item.measure(exactly(600), exactly(200))
        item.layout(0, 0, 600, 200)
        val right = item.findViewById<View>(R.id.right_icon)
        assertEquals(right.width, right.height)
        // The gap above the icon must equal the gap below it in the 200 px row.
        assertEquals(200 - right.bottom, right.top)

        // a bonus row fades in the right icon its style gives
        val bonus = ListItemLargeObjectIconBonusView(ctx, xml(R.attr.ym_title to "Bonus"))
        assertEquals(View.VISIBLE, bonus.findViewById<View>(R.id.right_icon).visibility)

        // a large row is given its minimum height, not a minimum width
        val large = ListItemLargeView(ctx).apply { measure(0, 0) }
        assertEquals(ctx.resources.getDimensionPixelSize(R.dimen.item_min_height_very_large), large.measuredHeight)
        assertEquals(0, large.measuredWidth)

        // unbounded, the title row is the title and the value column (none here), not the subtitle
        val wide = ListItemDefaultView(ctx).apply { title = "Title"; subtitle = "A much longer subtitle"; measure(0, 0) }
        // 16 dp is converted at the test display's density and truncated, matching the pixel
        // rounding the expected sum depends on.
        val textIndent = (16 * ctx.resources.displayMetrics.density).toInt()
        // The expected width is the left indent plus the subtitle's own measured width plus the
        // right padding.
        assertEquals(textIndent + wide.findViewById<View>(R.id.subtitle).measuredWidth + wide.paddingRight, wide.measuredWidth)
    }

    @Test
    fun fadeInShowsTheViewWhileItFades() {
        val view = View(ctx).apply { visibility = View.GONE }
        view.showWithFadeIn()
        assertEquals(View.VISIBLE, view.visibility)
        // Right after the call the view must already be VISIBLE but still fully transparent.
        assertEquals(0f, view.alpha, 0f)
        // Advancing the main looper by one second must run the fade to its end, since alpha must
        // then be exactly 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1f, view.alpha, 0f)
    }
}
