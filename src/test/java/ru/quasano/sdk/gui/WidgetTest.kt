/*
 * Robolectric checks for icon, informer, tip, button, form, avatar and empty-state widgets. They
 * cover text and drawables read back from XML or properties, parts hidden by null values, enabled
 * state and click listeners, and the tint lists given to inner ImageViews. They also check that
 * ShapedDrawable draws its icon before its shape. The link and disabled colours are read from the
 * library's resources for each test instance and compared with the colours a tint list resolves.
 */
package ru.quasano.sdk.gui

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.quasano.sdk.gui.drawable.ShapedDrawable
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.avatar.AvatarLView
import ru.quasano.sdk.gui.widget.avatar.AvatarView
import ru.quasano.sdk.gui.widget.button.ToastLoginView
import ru.quasano.sdk.gui.widget.button.VerticalButtonLargeView
import ru.quasano.sdk.gui.widget.button.VerticalButtonView
import ru.quasano.sdk.gui.widget.form.FormSelectView
import ru.quasano.sdk.gui.widget.state_screen.EmptyStateSmallView
import ru.quasano.sdk.gui.widget.state_screen.EmptyStateView
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView
import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView
import ru.quasano.sdk.gui.widgetV2.image.IconVectorView
import ru.quasano.sdk.gui.widgetV2.informer.InformerView
import ru.quasano.sdk.gui.widgetV2.tip.TipImageView
import ru.quasano.sdk.gui.widgetV2.tip.TipValueView

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val ctx = guiContext()
    /**
     * Converts dp to pixels at the test display's density, truncating toward zero.
     */
    private fun dp(v: Int) = (v * ctx.resources.displayMetrics.density).toInt()
    private val link = ContextCompat.getColor(ctx, R.color.color_link)
    private val disabled = ContextCompat.getColor(ctx, R.color.color_type_disable)

    @Test
    fun iconsInformersAndTipsShowImageValueMessageAndAction() {
        val vector = IconVectorView(ctx)
        vector.image = AppCompatResources.getDrawable(ctx, R.drawable.ic_ok_m)
        val tint = ImageViewCompat.getImageTintList(vector.getChildAt(0) as android.widget.ImageView)!!
        // The tint is a state list: with state_enabled it must give the link colour. The negative
        // id on the next line means "not enabled" and must give the disabled colour. A state that
        // matches nothing returns the default 0.
        assertEquals(link, tint.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        assertEquals(disabled, tint.getColorForState(intArrayOf(-android.R.attr.state_enabled), 0))
        // The primary variant is expected to put a background on its inner image.
        assertNotNull(IconVectorPrimaryView(ctx).getChildAt(0).background)
        IconValuePrimaryView(ctx).apply { value = "42"; badge = ColorDrawable(Color.RED) }.also {
            // Setting only badge must leave notifyBadge null.
            assertEquals("42", it.value.toString()); assertNotNull(it.badge); assertNull(it.notifyBadge)
        }

        val informer = InformerView(ctx, xml(R.attr.ym_informer_message to "Limit reached", R.attr.ym_informer_action_text to "Raise"))
        assertEquals("Limit reached", informer.findViewById<TextView>(R.id.message).text.toString())
        var clicks = 0
        informer.actionClickListener = View.OnClickListener { clicks++ }
        // The click is made on the action child and must reach the listener set through
        // actionClickListener.
        informer.findViewById<View>(R.id.action).performClick()
        assertEquals(1, clicks)
        informer.action = null
        assertEquals(View.GONE, informer.findViewById<View>(R.id.action).visibility)

        val tip = TipImageView(ctx, xml(R.attr.ym_tip_message to "Tip", R.attr.ym_tip_left_icon to "@drawable/ic_ok_m"))
        assertEquals("Tip", tip.message.toString())
        assertNotNull(tip.leftIcon)
        tip.messageAppearance = R.style.Text_Body_Secondary
        // The appearance id is expected to read back unchanged.
        assertEquals(R.style.Text_Body_Secondary, tip.messageAppearance)
        assertEquals("5", TipValueView(ctx, xml(R.attr.ym_tip_left_value to "5")).leftValue.toString())
    }

    @Test
    fun buttonsAndFormsShowTextIconAndArrowOnlyWhenEnabledAndClickable() {
        val toast = ToastLoginView(ctx).apply { accountName = "ann"; actionText = "Sign in"; avatarDrawable = ColorDrawable(Color.BLUE) }
        assertEquals("ann", toast.accountName)
        toast.avatarDrawable = null
        assertNull(toast.avatarDrawable)
        // A stateful background is one that reacts to pressed or enabled state.
        assertTrue(toast.background.isStateful)

        val button = VerticalButtonView(ctx, xml(R.attr.ym_text to "Pay", R.attr.ym_icon to "@drawable/ic_ok_m"))
        assertEquals("Pay", button.text.toString())
        assertEquals(View.VISIBLE, button.visibility)
        button.isEnabled = false
        // Disabling the button is expected to disable its first child too.
        assertFalse(button.getChildAt(0).isEnabled)
        button.icon = null
        // A null icon hides the whole button, not just the icon.
        assertEquals(View.GONE, button.visibility)
        assertNotNull(VerticalButtonLargeView(ctx).apply { icon = ColorDrawable(Color.RED) })

        val form = FormSelectView(ctx, xml(R.attr.ym_title to "City", R.attr.ym_value to "Kazan"))
        val arrow = form.findViewById<View>(R.id.arrow)
        assertEquals("Kazan", form.value.toString())
        // The arrow stays hidden until the form has a click listener, and hides again once the
        // form is disabled.
        assertEquals(View.GONE, arrow.visibility)
        form.setOnClickListener { }
        assertEquals(View.VISIBLE, arrow.visibility)
        form.isEnabled = false
        assertEquals(View.GONE, arrow.visibility)
    }

    @Test
    fun avatarMasksTheDrawableToItsShapeAtItsSize() {
        val avatar = AvatarView(ctx)
        avatar.setDrawable(ColorDrawable(Color.GREEN))
        // The drawable set on the avatar is expected to be wrapped in a ShapedDrawable.
        assertTrue(avatar.drawable is ShapedDrawable)
        avatar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measured unbounded, the avatar takes its own size: 40 dp, and 56 dp for the L variant.
        assertEquals(dp(40), avatar.measuredWidth)
        assertEquals(dp(40), avatar.measuredHeight)
        AvatarLView(ctx).apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }.also { assertEquals(dp(56), it.measuredWidth) }

        // the icon is drawn, then the shape over it; size and bounds go to the icon
        val drawn = mutableListOf<String>()
        val icon = object : ColorDrawable(Color.GREEN) {
            override fun draw(canvas: Canvas) { drawn += "icon"; super.draw(canvas) }
            // Overriding the intrinsic width gives a known value, 24, that the wrapper must
            // report. A plain ColorDrawable reports -1.
            override fun getIntrinsicWidth() = 24
        }
        // The lambda stands for the shape drawing and only records that it ran.
        val shaped = ShapedDrawable(icon) { drawn += "shape" }
        shaped.setBounds(0, 0, 10, 10)
        shaped.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        assertEquals(listOf("icon", "shape"), drawn)
        assertEquals(24, shaped.intrinsicWidth)
        // Bounds set on the wrapper must reach the wrapped icon.
        assertEquals(10, icon.bounds.right)
    }

    @Test
    fun emptyStatesShowIconTitleSubtitleAndAction() {
        val state = EmptyStateView(ctx, xml(R.attr.ym_state_icon to "@drawable/ic_ok_m", R.attr.ym_state_title to "Nothing", R.attr.ym_state_subtitle to "yet", R.attr.ym_state_action to "Retry"))
        assertEquals("Nothing", state.title.toString())
        assertEquals("yet", state.subtitle.toString())
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.icon).visibility)
        var retried = false
        state.actionListener = { retried = true }
        state.findViewById<View>(R.id.action).performClick()
        assertTrue(retried)
        state.action = null
        assertEquals(View.GONE, state.findViewById<View>(R.id.action).visibility)
        state.icon = null
        assertEquals(View.GONE, state.findViewById<View>(R.id.icon).visibility)
        // No assertion follows: setting a tint after the icon has been cleared only has to
        // complete without throwing.
        state.iconTint = ColorStateList.valueOf(Color.RED)
        assertEquals("Empty", EmptyStateSmallView(ctx).apply { title = "Empty" }.title.toString())
    }

    @Test
    fun stateScreenTintsReachItsVectorIcon() {
        val state = EmptyStateView(ctx, xml(R.attr.ym_state_icon to "@drawable/ic_ok_m")).apply {
            iconTint = ColorStateList.valueOf(Color.RED); iconBackgroundTint = ColorStateList.valueOf(Color.BLUE)
        }
        val image = (state.findViewById<IconVectorView>(R.id.icon).getChildAt(0) as android.widget.ImageView)
        // iconTint must become the inner image's tint list.
        assertEquals(Color.RED, ImageViewCompat.getImageTintList(image)!!.defaultColor)
        // iconBackgroundTint must become the colour of the image's background. The cast throws if
        // that background is not a GradientDrawable.
        assertEquals(Color.BLUE, (image.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor)
    }
}
