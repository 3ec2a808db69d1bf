/*
 * Shows a text tooltip in a PopupWindow next to an anchor view, with a drawn arrow pointing at it.
 * The init block reads the ym_Tooltip style into the arrow, color, corner and padding fields, and
 * builds a vertical LinearLayout that holds the message text. show() registers a one-shot layout
 * listener and an anchor detach listener, then posts showAsDropDown. On the first layout pass the
 * listener computes a clamped window position, stores it in calculatedLocation, moves the popup
 * through update, and installs a TooltipDrawable whose arrow offset follows the anchor. anchorView
 * must be set before show() is called.
 */
package ru.quasano.sdk.gui.widget.tooltip

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.calculateRectInWindow
import ru.quasano.sdk.gui.utils.extensions.getDisplayMetrics
import ru.quasano.sdk.gui.utils.extensions.removeOnGlobalLayoutListener
import ru.quasano.sdk.gui.widget.text.TextCaption1View

open class TooltipDefaultView @JvmOverloads constructor(

        private val context: Context,
        private var gravity: Int = Gravity.BOTTOM,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.ym_TooltipDefault_Style

) : PopupWindow(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before show(), because the layout listener, the position math and dismiss()
     * while showing all read it.
     */
    open lateinit var anchorView: View

    /**
     * The -1 starting values are replaced in init by style values, which default to 0 when an
     * attribute is absent (the color defaults to -1).
     */
    private var arrowHeight = -1
    private var arrowWidth = -1
    @ColorInt
    private var backgroundColor = -1
    private var cornerRadius = -1
    private var horizontalPadding = -1

    val containerView: LinearLayout
    private val messageView: TextCaption1View

    /**
     * Stays null until the first layout pass after show(), and update() does nothing while it is
     * null.
     */
    private var calculatedLocation: PointF? = null

    private val locationLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first, so the listener runs only once per registration in show().
            containerView.removeOnGlobalLayoutListener(this)
            val containerLocation = calculateContainerLocation()
            calculatedLocation = containerLocation
            // update() takes its position from calculatedLocation rather than from these
            // arguments, so the value must be stored before this call.
            update(containerLocation.x.toInt(), containerLocation.y.toInt(), width, height)
            val arrowOffset = calculateArrowOffset()
            containerView.background = TooltipDrawable(backgroundColor, gravity, arrowHeight.toFloat(), arrowWidth.toFloat(), arrowOffset, cornerRadius.toFloat())
        }
    }

    private val anchorDetachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        // Dismisses the popup when the anchor leaves its window.
        override fun onViewDetachedFromWindow(v: View) {
            dismiss()
        }
    }

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_Tooltip, defStyleAttr, 0)
        arrowWidth = a.getDimensionPixelSize(R.styleable.ym_Tooltip_ym_arrow_width, 0)
        arrowHeight = a.getDimensionPixelSize(R.styleable.ym_Tooltip_ym_arrow_height, 0)
        backgroundColor = a.getColor(R.styleable.ym_Tooltip_ym_backgroundColor, -1)
        cornerRadius = a.getDimensionPixelSize(R.styleable.ym_Tooltip_ym_corner_radius, 0)
        horizontalPadding = a.getDimensionPixelSize(R.styleable.ym_Tooltip_ym_tooltip_horizontal_padding, 0)
        messageView = TextCaption1View(context)
        messageView.minWidth = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_minWidth, 0)
        messageView.maxWidth = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_maxWidth, Int.MAX_VALUE)
        messageView.gravity = Gravity.START
        messageView.ellipsize = TextUtils.TruncateAt.END
        val appearance = a.getResourceId(R.styleable.ym_Tooltip_ym_TipTextAppearance, 0)
        if (appearance != 0) {
            TextViewCompat.setTextAppearance(messageView, appearance)
        }
        containerView = LinearLayout(context)
        val paddingStart = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_paddingStart, 0)
        val paddingEnd = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_paddingEnd, 0)
        val paddingTop = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_paddingTop, 0)
        val paddingBottom = a.getDimensionPixelSize(R.styleable.ym_Tooltip_android_paddingBottom, 0)
        // The arrow is drawn inside the container's padding. For BOTTOM it sits above the body,
        // pointing up at the anchor, and otherwise it sits below the body. For example, paddingTop
        // 8 and arrowHeight 6 give a top padding of 14.
        if (gravity == Gravity.BOTTOM) {
            containerView.setPadding(paddingStart, paddingTop + arrowHeight, paddingEnd, paddingBottom)
        } else {
            containerView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom + arrowHeight)
        }
        containerView.orientation = LinearLayout.VERTICAL
        containerView.addView(messageView)
        isOutsideTouchable = a.getBoolean(R.styleable.ym_Tooltip_ym_is_outside_touchable, true)
        isClippingEnabled = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable())
        contentView = containerView
        a.recycle()
        // An animation style of 0 turns off the popup's window animation, and this is done only on
        // API levels above P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            animationStyle = 0
        }
    }

    /**
     * Ignores the given x and y and uses calculatedLocation, so each repositioning keeps the
     * computed spot. Before the first layout pass the call is dropped.
     */
    override fun update(x: Int, y: Int, width: Int, height: Int, force: Boolean) {
        calculatedLocation?.let { location ->
            super.update(location.x.toInt(), location.y.toInt(), width, height, force)
        }
    }

    var message: CharSequence
        get() = messageView.text
        set(value) {
            messageView.text = value
        }

    fun show() {
        if (!isShowing) {
            // Listeners are attached only while the popup is not showing. The layout listener
            // fires once the content is laid out in the shown popup.
            containerView.viewTreeObserver.addOnGlobalLayoutListener(locationLayoutListener)
            anchorView.addOnAttachStateChangeListener(anchorDetachListener)
            anchorView.post(object : Runnable {
                override fun run() {
                    // show only while the anchor is attached to a window
                    if (anchorView.windowToken != null) {
                        showAsDropDown(anchorView)
                    }
                }
            })
        }
    }

    // The anchor holds the attach listener, and so this popup, only while it is shown.
    override fun dismiss() {
        if (isShowing) anchorView.removeOnAttachStateChangeListener(anchorDetachListener)
        super.dismiss()
    }

    companion object {

        @JvmStatic
        fun create(context: Context, anchorView: View, gravity: Int, message: CharSequence): TooltipDefaultView {
            val tooltipView = TooltipDefaultView(context, gravity)
            tooltipView.anchorView = anchorView
            tooltipView.message = message
            return tooltipView
        }
    }

    /**
     * Centers the container on the anchor, above it for TOP (anchor top minus the measured height)
     * or below it for BOTTOM, then clamps x to the screen with horizontalPadding margins. Example:
     * screen 1080, width 400, anchor centerX 1000 and padding 16 give x = 800, which overflows, so
     * x becomes 1080 - 400 - 16 = 664. Any other gravity leaves the point at 0,0 before clamping.
     */
    private fun calculateContainerLocation(): PointF {
        val location = PointF()
        val anchorViewLocation = anchorView.calculateRectInWindow()
        // The container is measured only to get its height; x uses containerView.width, the width
        // from the shown layout.
        containerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val containerHeight = containerView.measuredHeight
        val screenWidth = context.getDisplayMetrics().widthPixels
        when (gravity) {
            Gravity.TOP -> {
                location.x = anchorViewLocation.centerX() - containerView.width / 2f
                location.y = anchorViewLocation.top - containerHeight.toFloat()
            }
            Gravity.BOTTOM -> {
                location.x = anchorViewLocation.centerX() - containerView.width / 2f
                location.y = anchorViewLocation.bottom.toFloat()
            }
        }
        if (location.x <= horizontalPadding) {
            location.x = horizontalPadding.toFloat()
        }
        if (location.x + containerView.width >= screenWidth) {
            location.x = screenWidth - containerView.width - horizontalPadding.toFloat()
        }
        return location
    }

    /**
     * Returns how far TooltipDrawable shifts the arrow from the container's center. It is zero
     * when the container is no wider than the anchor or fits on screen when centered. Example:
     * anchor centerX 100, width 400 and padding 16 give 100 - 200 = -200, so -216 is returned.
     * With centerX 1000 on a 1080 screen it returns 1000 + 200 - 1080 + 16 = 136.
     */
    private fun calculateArrowOffset(): Float {
        if (containerView.width <= anchorView.width) {
            return 0F
        }
        val anchorViewLocation = anchorView.calculateRectInWindow()
        val contentViewLocation = contentView.calculateRectInWindow()
        val arrowOffset = anchorViewLocation.centerX() - contentViewLocation.width() / 2f
        val screenWidth = context.getDisplayMetrics().widthPixels

        if (arrowOffset < 0) {
            return anchorViewLocation.centerX() - contentViewLocation.width() / 2f - horizontalPadding
        }
        return if (anchorViewLocation.centerX() + contentViewLocation.width() / 2f > screenWidth) {
            anchorViewLocation.centerX() + contentViewLocation.width() / 2f - screenWidth + horizontalPadding
        } else {
            0F
        }
    }
}
