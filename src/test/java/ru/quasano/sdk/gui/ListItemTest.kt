/*
 * Robolectric tests that build the legacy ListItem rows and the widgetV2 Item rows over the
 * library theme, give them attributes through xml(), and check what their child views show. Views
 * are created straight from the context, with no activity or window. The tests read back text
 * taken from XML or properties, expect parts to turn GONE when their value is cleared, and follow
 * enabled state and click listeners into child views. They also measure and click compound-button
 * rows, and require arrow and bonus images to have a drawable with a real size.
 */
package ru.quasano.sdk.gui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.quasano.sdk.gui.drawable.ShapedDrawable
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.button.TagButtonView
import ru.quasano.sdk.gui.widget.form.FormSelectView
import ru.quasano.sdk.gui.widget.list.*
import ru.quasano.sdk.gui.widgetV2.list.ItemCheckView
import ru.quasano.sdk.gui.widgetV2.list.ItemCopyView
import ru.quasano.sdk.gui.widgetV2.list.ItemDataView
import ru.quasano.sdk.gui.widgetV2.list.ItemSecondarySwitchView
import ru.quasano.sdk.gui.widgetV2.list.ItemSwitchView
import ru.quasano.sdk.gui.widgetV2.list.ItemShimmerLargeView
import ru.quasano.sdk.gui.widgetV2.list.ItemVerticalDataView
import ru.quasano.sdk.gui.widgetV2.list.item_action_large.ItemImageActionLargeView
import ru.quasano.sdk.gui.widgetV2.list.item_bonus.ItemValueBonusView
import ru.quasano.sdk.gui.widgetV2.list.item_bonus_large.ItemBonusLargeView
import ru.quasano.sdk.gui.widgetV2.list.item_detail.ItemImageDetailView
import ru.quasano.sdk.gui.widgetV2.list.item_detail_large.ItemDetailProgressView
import ru.quasano.sdk.gui.widgetV2.list.item_icon_large.ItemVectorIconLargeView
import ru.quasano.sdk.gui.widgetV2.list.item_link.ItemLinkView
import ru.quasano.sdk.gui.widgetV2.list.item_link_large.ItemValueLinkLargeView
import ru.quasano.sdk.gui.widgetV2.list.item_tag.ItemValueTagView
import ru.quasano.sdk.gui.widgetV2.list.item_tag_large.ItemTagProgressView
import ru.quasano.sdk.gui.widgetV2.list.item_tag_large.ItemVectorTagLargeView

@RunWith(RobolectricTestRunner::class)
class ListItemTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own themed
     * wrapper from guiContext.
     */
    private val ctx = guiContext()
    /**
     * The typed lookup gives null when the id is absent from the hierarchy, so calling text on the
     * result then fails with a NullPointerException rather than an assertion message.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)

    @Test
    fun legacyListItemShowsItsPartsAndMasksTheIcon() {
        // The title, subtitle and value come only from XML here, so the three checks below test
        // attribute reading, not property setters.
        val item = ListItemDefaultView(ctx, xml(R.attr.ym_title to "Title", R.attr.ym_subtitle to "Sub", R.attr.ym_value to "100"))
        // 0xFF00FF00 is beyond Int's range, so Kotlin types it as Long, and toInt keeps the 32
        // bits as an opaque green colour.
        item.leftIcon = ColorDrawable(0xFF00FF00.toInt())
        item.button = "Tag"
        assertEquals("Title", text(item, R.id.title).text.toString())
        assertEquals("Sub", text(item, R.id.subtitle).text.toString())
        assertEquals("100", text(item, R.id.value).text.toString())
        // The button child is expected to be a TagButtonView, and the next line expects it to show
        // the string set on the button property.
        assertTrue(item.findViewById<View>(R.id.button) is TagButtonView)
        assertEquals("Tag", text(item, R.id.button).text.toString())
        // ym_iconShape of the style masks the left icon
        assertTrue(item.findViewById<android.widget.ImageView>(R.id.left_icon).drawable is ShapedDrawable)
        // A transparent ColorDrawable is enough here, because only the presence of the badge child
        // is checked, not what it draws.
        item.badge = ColorDrawable(0)
        assertNotNull(item.findViewById<View>(R.id.badge))

        // setLeftIcon(res) ends in the leftIcon property rather than calling itself
        ListItemHorizontalSView(ctx).apply { setLeftIcon(R.drawable.ic_ok_m) }.also { assertNotNull(it.leftIcon) }
        // an XML badge keeps its value and gets the badge shape under the icon
        val horizontal = ListItemHorizontalMView(ctx, xml(R.attr.ym_badge to "@drawable/ic_ok_m", R.attr.ym_iconShapeWithBadge to "@drawable/ic_round_mask", R.attr.ym_title to "Pay"))
        assertNotNull(horizontal.badge)
        assertEquals("Pay", horizontal.title.toString())
        // The check depends on child order: it takes the first child of the row's first child, so
        // a change in layout order points it at a different view.
        assertNotNull(horizontal.getChildAt(0).let { (it as android.view.ViewGroup).getChildAt(0).background })
        // In Kotlin a constructor result is never null, so the only thing that can fail here is an
        // exception thrown while building one of these four views.
        listOf(ListItemLoadingView(ctx), ListItemLoadingStub(ctx), ListItemActionCheckView(ctx), ListItemSwitchView(ctx)).forEach { assertNotNull(it) }
    }

    @Test
    fun v2ItemsShowTitleSubtitleValueLeftSlotAndBadges() {
        // The raw XML value is a drawable reference, which Robolectric resolves when the view
        // reads the attribute.
        val badge = "@drawable/ic_close_m"
        val action = ItemImageActionLargeView(ctx, xml(R.attr.ym_title to "T", R.attr.ym_subtitle to "S", R.attr.ym_leftIcon to "@drawable/ic_ok_m", R.attr.ym_badge to badge))
        assertEquals("S", action.subTitle.toString())
        assertNotNull(action.leftImage)
        assertNotNull("badge read back after construction", action.badge)
        // Setting the subtitle to null should make sub_title GONE, not merely empty or INVISIBLE.
        action.subTitle = null
        assertEquals(View.GONE, text(action, R.id.sub_title).visibility)
        // The action image starts out hidden. It is expected to appear once the row has a click
        // listener and to hide again when the row is disabled.
        action.setOnClickListener { }
        assertEquals(View.VISIBLE, action.findViewById<View>(R.id.action).visibility)
        action.isEnabled = false
        assertEquals(View.GONE, action.findViewById<View>(R.id.action).visibility)
        // Disabling is also expected to dim the title to exactly 0.3 alpha, since the tolerance is
        // 0.
        assertEquals(0.3f, text(action, R.id.title).alpha, 0f)

        val value = ItemValueTagView(ctx, xml(R.attr.ym_leftValue to "AB", R.attr.ym_value to "new", R.attr.ym_badge to badge))
        assertEquals("AB", value.leftValue.toString())
        assertEquals("new", value.value.toString())
        assertNotNull(value.badge)
        value.leftValue = null
        // Clearing the left value hides its whole container, not just the text.
        assertEquals(View.GONE, value.findViewById<View>(R.id.left_image_container).visibility)

        // With no ym_leftValue the detail row starts with its left container GONE. The bonus row
        // on the next line, given "7", shows it.
        assertEquals(View.GONE, ItemImageDetailView(ctx).findViewById<View>(R.id.left_image_container).visibility)
        ItemValueBonusView(ctx, xml(R.attr.ym_leftValue to "7")).also { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.left_image_container).visibility) }
        ItemVectorIconLargeView(ctx, xml(R.attr.ym_title to "Icon")).also { assertEquals("Icon", it.title.toString()) }
        // ym_buttonText feeds the link property of this row.
        ItemValueLinkLargeView(ctx, xml(R.attr.ym_subtitle to "more", R.attr.ym_buttonText to "Open")).also {
            assertEquals("more", it.subTitle.toString()); assertEquals("Open", it.link.toString())
        }
        assertEquals(View.GONE, text(ItemLinkView(ctx), R.id.link).visibility)
        ItemVectorTagLargeView(ctx, xml(R.attr.ym_value to "tag")).also { assertTrue(it.findViewById<View>(R.id.value) is TagButtonView) }
        // Progress comes from the platform android:progress attribute rather than from a ym_
        // attribute.
        assertEquals(40, ItemDetailProgressView(ctx, xml(android.R.attr.progress to "40")).progress)
        ItemTagProgressView(ctx, xml(android.R.attr.progress to "70", R.attr.ym_title to "Goal")).also { assertEquals(70, it.progress); assertEquals("Goal", it.title.toString()) }
        ItemVerticalDataView(ctx, xml(R.attr.ym_title to "Name", R.attr.ym_value to "Ann")).also { assertEquals("Ann", it.value.toString()) }
        ItemDataView(ctx, xml(R.attr.ym_title to "Sum", R.attr.ym_value to "10")).also { assertEquals("10", it.value.toString()) }
        ItemSwitchView(ctx).apply { text = "Push"; isChecked = true }.also { assertTrue(it.isChecked) }
        // A single toggle() from the default state is expected to leave the row checked.
        ItemCheckView(ctx).apply { toggle() }.also { assertTrue(it.isChecked) }
        val shimmer = ItemShimmerLargeView(ctx)
        // The shimmer is expected to run as soon as the view is built, before it is attached to
        // any window.
        assertTrue(shimmer.isShimmerStarted)

        val copy = ItemCopyView(ctx, xml(R.attr.ym_title to "Card", R.attr.ym_value to "1234"))
        var clicked = false
        copy.setOnClickListener { clicked = true }
        // The click is made on the value child, but the listener was set on the row, so the row
        // must pass the child's click on to its own listener.
        copy.findViewById<View>(R.id.value).performClick()
        assertTrue(clicked)
        // An empty string, not only null, is expected to hide the value child.
        copy.value = ""
        assertEquals(View.GONE, copy.findViewById<View>(R.id.value).visibility)
    }

    @Test
    fun switchAndCheckRowsMeasureAndToggle() {
        // Each row is built through its AttributeSet constructor with an empty set. Then each one
        // is measured unbounded, which must give a positive width, and clicked once from its
        // default state, which CompoundButton turns into a toggle that must leave it checked.
        listOf<CompoundButton>(ItemSwitchView(ctx, xml()), ItemSecondarySwitchView(ctx, xml()), ListItemSwitchView(ctx, xml()), ItemCheckView(ctx, xml()), ListItemActionCheckView(ctx, xml())).forEach {
            it.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            assertTrue("thumb and track, or the box", it.measuredWidth > 0)
            it.performClick()
            assertTrue(it.isChecked)
        }
    }

    @Test
    fun arrowsAndBonusMarksShowArt() {
        // Each pair names a view and the id of its ImageView. A missing drawable throws a
        // NullPointerException. A plain ColorDrawable reports an intrinsic width of -1, so the
        // check requires art that has a real size.
        listOf(ItemImageActionLargeView(ctx, xml()) to R.id.action, FormSelectView(ctx, xml()) to R.id.arrow, ItemValueBonusView(ctx, xml()) to R.id.bonus, ItemBonusLargeView(ctx, xml()) to R.id.bonus).forEach { (view, id) ->
            assertTrue(view.findViewById<ImageView>(id).drawable.intrinsicWidth > 0)
        }
    }
}
