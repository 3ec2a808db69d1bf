/*
 * A list row built on ViewGroup. Its content properties decide which child views exist: setting a
 * non-null value creates and adds a child with a fixed id, and setting null removes it. Every
 * other part finds children by id when it needs them. The init block reads styled attributes into
 * sizes, text appearances, masks and tints, then fills the properties. onMeasure sizes the icons
 * first, then the right-hand value, button and subvalue, and gives title and subtitle the width
 * that is left. onLayout puts the left icon and badge at the start, the button and right icon at
 * the end, and stacks the text rows around the vertical center.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.quasano.sdk.gui.drawable.ShapedDrawable
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.widget.button.TagButtonView

/**
 * Компонент для простого списка
 */

@Suppress("TooManyFunctions")
@Deprecated("Use lists from V2")
public open class ListItemView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItem_Style
) : ViewGroup(context, attrs, defStyleAttr) {

    public var title: CharSequence? by TitleViewProperty(
        viewId = R.id.title,
        textAppearance = { titleTextAppearance },
        isTitleSingleLine = { titleSingleLine }
    )

    /**
     * Unlike the title, the subtitle view is always created without a line limit.
     */
    public var subtitle: CharSequence? by SubtitleViewProperty(
        viewId = R.id.subtitle,
        textAppearance = { subtitleTextAppearance }
    )

    public var value: CharSequence? by ValueViewProperty(
        viewId = R.id.value,
        textAppearance = { valueTextAppearance }
    )

    public var subvalue: CharSequence? by SubvalueViewProperty(
        viewId = R.id.sub_value,
        textAppearance = { subvalueTextAppearance }
    )

    /**
     * The onUpdate lambda replaces ImageViewProperty's default setImageDrawable, so
     * resolveIconShape is what puts the drawable into the view.
     */
    public var leftIcon: Drawable? by ImageViewProperty(
        viewId = R.id.left_icon,
        onUpdate = { _, _ -> resolveIconShape() }
    )

    /**
     * A badge change also calls resolveIconShape, because the left icon's mask depends on whether
     * a badge is present.
     */
    public var badge: Drawable? by ImageViewProperty(
        viewId = R.id.badge,
        onUpdate = { _, _ -> resolveIconShape() }
    )

    public var rightIcon: Drawable? by ImageViewProperty(
        viewId = R.id.right_icon,
        onUpdate = { _, _ -> resolveRightIcon() }
    )

    /**
     * Read only when the title view is created, so changing it while a title view exists has no
     * effect until the title is cleared and set again.
     */
    public var titleSingleLine: Boolean = true

    /**
     * The row's button is created non-clickable, unlike ButtonViewProperty's default Button.
     */
    public var button: CharSequence? by ButtonViewProperty(
        viewId = R.id.button,
        createView = {
            TagButtonView(it).apply { isClickable = false }
        }
    )

    /**
     * UNKNOWN (-1) when the theme sets no appearance; the value is passed as-is to
     * TextViewCompat.setTextAppearance when the view is created.
     */
    private var titleTextAppearance: Int = UNKNOWN
    private var subtitleTextAppearance: Int = UNKNOWN
    private var valueTextAppearance: Int = UNKNOWN
    private var subvalueTextAppearance: Int = UNKNOWN

    /**
     * Side of the square left icon. onMeasure also reserves this width and uses it as a minimum
     * content height.
     */
    private val iconSize: Int
    // falls back to iconSize when no separate right icon size is set
    private val rightIconSize: Int
        get() = if (field == 0) iconSize else field
    /**
     * Side of the square badge, which onLayout places over the left icon.
     */
    private val badgeSize: Int
    /**
     * Offset of the badge from the left icon's top-left corner, applied on both axes.
     */
    private val badgeIndent: Int
    /**
     * Gap before the text column. It defaults to paddingLeft, which the View constructor has
     * already read from the attributes.
     */
    private val textIndent: Int

    /**
     * Mask applied to the left icon and its background when there is no badge; iconShapeWithBadge
     * replaces it while a badge is set.
     */
    private val iconShape: Drawable?
    private val iconShapeWithBadge: Drawable?
    private val leftIconTintColor: Int
    private val leftIconBackground: Drawable?
    private val rightIconTintColor: Int
    /**
     * minWidth and maxWidth apply only when the parent's width spec is UNSPECIFIED; otherwise the
     * spec alone decides.
     */
    public var minWidth: Int = UNKNOWN
    public var maxWidth: Int = UNKNOWN

    public companion object {
        public const val UNKNOWN: Int = -1
    }

    init {
        // defStyleAttr supplies the fallback style. Every attribute must be read before recycle().
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0)
        titleTextAppearance =
            attributes.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, UNKNOWN)
        subtitleTextAppearance =
            attributes.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, UNKNOWN)
        valueTextAppearance =
            attributes.getResourceId(R.styleable.ym_ListItem_ym_ValueTextAppearance, UNKNOWN)
        subvalueTextAppearance =
            attributes.getResourceId(R.styleable.ym_ListItem_ym_SubvalueTextAppearance, UNKNOWN)

        // Must be set before the title assignment below, because the title view reads it through a
        // lambda when it is created.
        titleSingleLine = attributes.getBoolean(R.styleable.ym_ListItem_ym_isTitleSingleLine, true)

        iconSize = attributes.getDimensionPixelSize(R.styleable.ym_ListItem_ym_iconSize, 0)
        rightIconSize = attributes.getDimensionPixelSize(R.styleable.ym_ListItem_ym_rightIconSize, 0)
        badgeSize = attributes.getDimensionPixelSize(R.styleable.ym_ListItem_ym_badgeSize, 0)
        badgeIndent = attributes.getDimensionPixelSize(R.styleable.ym_ListItem_ym_badgeIndent, 0)
        textIndent =
            attributes.getDimensionPixelSize(R.styleable.ym_ListItem_ym_textIndent, paddingLeft)

        // The masks, tint and background are read before leftIcon is assigned, because that
        // assignment runs resolveIconShape, which uses all of them.
        iconShape = attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_iconShape)
        iconShapeWithBadge =
            attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_iconShapeWithBadge)
        leftIconTintColor = attributes.getColor(R.styleable.ym_ListItem_ym_leftIconTintColor, 0)
        // Like the icon tints, the background tint applies only when the color attribute is given
        // (an absent one reads 0).
        leftIconBackground = attributes.getColor(R.styleable.ym_ListItem_ym_leftIconBackgroundColor, 0)
            .let { tintColor ->
                attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIconBackground)
                    ?.also { backgroundDrawable ->
                        if (tintColor != 0) backgroundDrawable.tint(tintColor)
                    }
            }
        rightIconTintColor = attributes.getColor(R.styleable.ym_ListItem_ym_rightIconTintColor, 0)
        leftIcon = attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        // The badge is assigned after leftIcon. Its update calls resolveIconShape again and swaps
        // in the badge mask.
        badge = attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        rightIcon = attributes.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_rightIcon)
        // A missing attribute yields null, so no view is created for that part.
        title = attributes.getString(R.styleable.ym_ListItem_ym_title)
        subtitle = attributes.getString(R.styleable.ym_ListItem_ym_subtitle)
        value = attributes.getString(R.styleable.ym_ListItem_ym_value)
        subvalue = attributes.getString(R.styleable.ym_ListItem_ym_subvalue)
        button = attributes.getString(R.styleable.ym_ListItem_ym_buttonText)

        attributes.recycle()
        // Lets children draw into the padding area without being clipped.
        clipToPadding = false
    }

    /**
     * These getters search the children on every access. They return null whenever the matching
     * property is null, because the delegate then removes the view.
     */
    private val leftIconView: ImageView?
        get() = findViewById(R.id.left_icon)

    private val badgeIconView: ImageView?
        get() = findViewById(R.id.badge)

    private val rightIconView: ImageView?
        get() = findViewById(R.id.right_icon)

    private val buttonView: Button?
        get() = findViewById(R.id.button)

    private val titleView: TextView?
        get() = findViewById(R.id.title)

    private val subtitleView: TextView?
        get() = findViewById(R.id.subtitle)

    private val valueView: TextView?
        get() = findViewById(R.id.value)

    private val subvalueView: TextView?
        get() = findViewById(R.id.sub_value)

    /**
     * getText keeps any styling in the string resource.
     */
    public fun setTitle(@StringRes titleRes: Int) {
        title = resources.getText(titleRes)
    }

    public fun setTitle(title: String) {
        this.title = title
    }

    /**
     * The listener is attached only to the value view that exists at call time. If value is
     * cleared and set again, a new view is created without the listener.
     */
    public fun setOnValueClickAction(function: () -> Unit) {
        findViewById<TextView?>(R.id.value)?.setOnClickListener { function() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Icons are measured first because the text widths below subtract the right icon's
        // measured width.
        findViewById<ImageView?>(R.id.left_icon)?.measureIconView(iconSize)
        findViewById<ImageView?>(R.id.badge)?.measureIconView(badgeSize)

        findViewById<ImageView?>(R.id.right_icon)?.measureIconView(rightIconSize)
        // The right icon's width plus the gap after it, or 0 when there is no right icon.
        val rightIconWidth = findViewById<ImageView?>(R.id.right_icon)?.let { it.measuredWidth + paddingRight }
            ?: 0

        // An UNSPECIFIED parent width with maxWidth set becomes an AT_MOST cap, so long text wraps
        // or ellipsizes instead of growing without limit.
        val notSpecified = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        val availableWidthSpec = if (maxWidth != UNKNOWN && notSpecified) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        } else {
            widthMeasureSpec
        }
        measureTextView(
            findViewById(R.id.value),
            availableWidthSpec,
            heightMeasureSpec,
            textIndent + rightIconWidth + paddingRight
        )
        // The button reserves no width, so it may use the whole available width.
        measureTextView(findViewById(R.id.button), availableWidthSpec, heightMeasureSpec, 0)

        // Includes a paddingRight gap. When the row has no value view, the button's width takes
        // the value column's place; with neither, it is 0.
        val buttonViewWidth = findViewById<Button?>(R.id.button)?.let { it.measuredWidth + paddingRight }
        val valueWidth = findViewById<TextView?>(R.id.value)?.let { it.measuredWidth + paddingRight }
            ?: buttonViewWidth ?: 0

        measureTextView(
            findViewById(R.id.sub_value),
            availableWidthSpec,
            heightMeasureSpec,
            textIndent + rightIconWidth + paddingRight
        )

        val subvalueWidth = findViewById<TextView?>(R.id.sub_value)?.let { it.measuredWidth + paddingRight }
            ?: buttonViewWidth ?: 0

        // The title gets what remains after the indent, the left icon block, the right icon and
        // the value column. For example, with a 360 exact width, textIndent 16, icon 40,
        // paddingRight 16 and a 60-wide value (76 with gap), it reserves 16+56+0+76+16 = 164 and
        // gets at most 196.
        measureTextView(
            findViewById(R.id.title),
            availableWidthSpec,
            heightMeasureSpec,
            textIndent + (if (leftIcon != null) iconSize + paddingRight else 0) + rightIconWidth +
                valueWidth + paddingRight
        )

        val titleViewWidth = findViewById<TextView>(R.id.title)?.measuredWidth
            ?: 0
        // The subtitle spans both rows, so it gives up the wider of the value and subvalue
        // columns.
        measureTextView(
            findViewById(R.id.subtitle),
            availableWidthSpec,
            heightMeasureSpec,
            textIndent + (if (leftIcon != null) iconSize + paddingRight else 0) + rightIconWidth +
                paddingRight + maxOf(valueWidth, subvalueWidth)
        )

        val subtitleViewWidth = findViewById<TextView>(R.id.subtitle)?.measuredWidth
            ?: 0
        // Example: textIndent 16, no right icon, icon 40 with paddingRight 16, title 100, value
        // 60, subtitle 120, subvalue 0 gives 16 + 56 + max(120, 0, 100 + 60) + 16 = 248.
        val measuredWidth =
            textIndent + rightIconWidth + (if (leftIcon != null) iconSize + paddingRight else 0) +
                maxOf(
                    subtitleViewWidth,
                    subvalueWidth,
                    titleViewWidth + maxOf(valueWidth, subvalueWidth)
                ) + paddingRight

        // Height is the padding plus the taller of the icon and the two-row text block, but never
        // below minimumHeight.
        val measuredHeight =
            maxOf(
                paddingTop + paddingBottom + maxOf(
                    iconSize,
                    getTextMeasuredHeight()
                ),
                minimumHeight
            )
        // resolveSize then fits the chosen width and height to the parent's specs.
        setMeasuredDimension(
            resolveSize(
                if (minWidth != UNKNOWN && notSpecified) maxOf(minWidth, measuredWidth) else measuredWidth,
                widthMeasureSpec
            ),
            resolveSize(measuredHeight, heightMeasureSpec)
        )
    }

    /**
     * Two text rows: each row is as tall as its taller member, and the rows are summed.
     */
    private fun getTextMeasuredHeight(): Int =
        maxOf(subtitleView?.measuredHeight ?: 0, subvalueView?.measuredHeight ?: 0) +
            maxOf(titleView?.measuredHeight ?: 0, valueView?.measuredHeight ?: 0)

    /**
     * Width uses WRAP_CONTENT against the available spec minus widthPadding, so a text view is
     * limited to what remains. The height spec only subtracts the vertical padding.
     */
    private fun measureTextView(
        view: View?,
        availableWidthSpec: Int,
        heightMeasureSpec: Int,
        widthPadding: Int = textIndent + paddingRight +
            (findViewById<ImageView?>(R.id.right_icon)?.measuredWidth ?: 0)
    ) {
        view?.measure(
            getChildMeasureSpec(
                availableWidthSpec,
                widthPadding,
                LayoutParams.WRAP_CONTENT
            ),
            getChildMeasureSpec(
                heightMeasureSpec,
                paddingTop + paddingBottom,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Measures a square of exactly size pixels on both axes; a null receiver does nothing.
     */
    private fun ImageView?.measureIconView(size: Int) {
        this?.measure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val startContentLeft = paddingLeft
        // Centers the icon vertically: a 72 px tall row with a 40 px icon gives iconTop 16.
        val iconTop = (bottom - top - iconSize) / 2
        findViewById<ImageView?>(R.id.left_icon)?.layout(
            startContentLeft,
            iconTop,
            startContentLeft + iconSize,
            iconTop + iconSize
        )
        findViewById<ImageView?>(R.id.badge)?.layout(
            startContentLeft + badgeIndent,
            iconTop + badgeIndent,
            startContentLeft + badgeIndent + badgeSize,
            iconTop + badgeIndent + badgeSize
        )

        // The button is right-aligned inside paddingRight and centered vertically using its own
        // measured height.
        findViewById<Button?>(R.id.button)?.run {
            val endContentRight = right - left - paddingRight
            layout(
                endContentRight - measuredWidth,
                (bottom - top - measuredHeight) / 2,
                endContentRight,
                (bottom - top - measuredHeight) / 2 + measuredHeight
            )
        }

        val itemWidth = right - left
        val endContentRight = itemWidth - paddingRight

        // The right icon is right-aligned and centered as a rightIconSize square.
        findViewById<ImageView?>(R.id.right_icon)?.layout(
            endContentRight - rightIconSize,
            (bottom - top - rightIconSize) / 2,
            endContentRight,
            (bottom - top + rightIconSize) / 2
        )

        // Checks the leftIcon property, not the view. With an icon, for example paddingLeft 16,
        // icon 40 and textIndent 16, text starts at 72; without one it starts at textIndent.
        val startTextLeft = textIndent + if (leftIcon != null) startContentLeft + iconSize else 0

        val endRightIcon = findViewById<ImageView?>(R.id.right_icon)?.measuredWidth ?: 0
        // Right edge of the value column: the content edge, less the right icon and its gap when
        // that icon exists.
        val endContentLeft = endContentRight - endRightIcon -
            if (findViewById<ImageView?>(R.id.right_icon) != null) paddingRight else 0

        // Right edges the title and subtitle would reach at their measured widths; the clamps
        // below may shorten them.
        var maxTitle = startTextLeft + (findViewById<TextView?>(R.id.title)?.measuredWidth ?: 0)
        var maxSubtitle =
            startTextLeft + (findViewById<TextView?>(R.id.subtitle)?.measuredWidth ?: 0)

        // The value column is right-aligned at endContentLeft. A button stands in for its width
        // when there is no value view.
        val maxValue = (findViewById<TextView?>(R.id.value)?.measuredWidth
            ?: findViewById<Button?>(R.id.button)?.measuredWidth ?: 0)
        val startValue = endContentLeft - maxValue
        val maxSubvalue = (findViewById<TextView?>(R.id.sub_value)?.measuredWidth
            ?: findViewById<Button?>(R.id.button)?.measuredWidth ?: 0)
        val startSubvalue = endContentLeft - maxSubvalue

        // Midpoint of the text area, used as the subvalue's left edge when the subtitle runs past
        // the subvalue column.
        val centerPoint =
            (endContentLeft - startTextLeft) / 2 + startTextLeft

        // A title that would overlap the value column is cut back to leave half of paddingLeft as
        // a gap.
        if (maxTitle > startValue) {
            maxTitle = startValue - paddingLeft / 2
        }
        // The subtitle is checked against the value column first, then against the subvalue
        // column.
        if (maxSubtitle > startValue) {
            maxSubtitle = startValue - paddingLeft / 2
        } else if (maxSubtitle > startSubvalue) {
            maxSubtitle = startSubvalue - paddingLeft / 2
        }

        // A start of exactly 0 pins the column to the left edge. A column that would start before
        // the text's right edge moves to just right of centerPoint. Otherwise the column stays
        // right-aligned.
        val valueLeft = when {
            startValue == 0 -> 0
            startValue < maxTitle -> centerPoint + paddingRight / 2
            else -> startValue
        }
        val subvalueLeft = when {
            startSubvalue == 0 -> 0
            startSubvalue < maxSubtitle -> centerPoint + paddingRight / 2
            else -> startSubvalue
        }

        // value --> center y
        val endValueTop =
            (bottom - top -
                (findViewById<TextView?>(R.id.value)?.measuredHeight ?: 0) -
                (findViewById<TextView?>(R.id.sub_value)?.measuredHeight ?: 0)) / 2
        // The value's bottom is where the subvalue starts, so the two stay stacked as one centered
        // block.
        val endValueBottom = endValueTop + (findViewById<TextView?>(R.id.value)?.measuredHeight ?: 0)

        // title, subtitle --> center y
        val endSubtitleBottom = bottom - top - (bottom - top - getTextMeasuredHeight()) / 2
        // The text block is centered and built upward from its bottom. With height 72, title 20
        // and subtitle 16, the block is 36, the subtitle spans 38..54 and the title spans 18..38.
        val endSubtitleTop =
            endSubtitleBottom - (findViewById<TextView?>(R.id.subtitle)?.measuredHeight
                ?: 0)
        val endTitleTop = endSubtitleTop -
            (findViewById<TextView?>(R.id.title)?.measuredHeight ?: 0)

        findViewById<TextView?>(R.id.title)?.layout(
            startTextLeft,
            endTitleTop,
            maxTitle,
            endSubtitleTop
        )
        findViewById<TextView?>(R.id.subtitle)?.layout(
            startTextLeft,
            endSubtitleTop,
            maxSubtitle,
            endSubtitleBottom
        )

        findViewById<TextView?>(R.id.value)?.layout(
            valueLeft,
            endValueTop,
            endContentLeft,
            endValueBottom
        )
        // The subvalue's bottom is aligned with the subtitle's bottom, not with its own measured
        // height.
        findViewById<TextView?>(R.id.sub_value)?.layout(
            subvalueLeft,
            endValueBottom,
            endContentLeft,
            endSubtitleBottom
        )
    }

    /**
     * Runs on every drawable state change, including enable/disable, so the alpha tracks
     * isEnabled.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateState()
    }

    private fun updateState() {
        // A disabled row is drawn at 30% opacity instead of being hidden.
        alpha = if (isEnabled) 1.0f else 0.3f
    }

    /**
     * Tints only when a tint color was given, falling back to the untinted drawable if tint
     * returns null. The same badge-dependent mask is applied to the icon and its background. The
     * badge view's drawable is set only here, because the badge property's onUpdate does nothing
     * else.
     */
    private fun resolveIconShape() {
        val leftIcon = leftIcon
            .takeIf { leftIconTintColor != 0 }?.tint(leftIconTintColor)
            ?: leftIcon
        leftIconView?.run {
            setImageDrawable(cutBadgeIfNeeded(leftIcon))
            background = cutBadgeIfNeeded(leftIconBackground)
        }
        badgeIconView?.setImageDrawable(badge)
    }

    /**
     * Picks the mask by badge presence and wraps the drawable in ShapedDrawable. The callback
     * stretches the mask to the canvas size on each draw. A null drawable, or no matching mask,
     * returns the input unchanged.
     */
    private fun cutBadgeIfNeeded(drawable: Drawable?): Drawable? = when {
        badge != null && iconShapeWithBadge != null && drawable != null -> {
            ShapedDrawable(drawable) { canvas -> iconShapeWithBadge?.run { setBounds(0, 0, canvas.width, canvas.height); draw(canvas) } }
        }
        badge == null && iconShape != null && drawable != null -> {
            ShapedDrawable(drawable) { canvas -> iconShape?.run { setBounds(0, 0, canvas.width, canvas.height); draw(canvas) } }
        }
        else -> drawable
    }

    /**
     * Same tinting rule as the left icon, but without any mask.
     */
    private fun resolveRightIcon() {
        val rightIcon = rightIcon
            .takeIf { rightIconTintColor != 0 }?.tint(rightIconTintColor)
            ?: rightIcon
        rightIconView?.setImageDrawable(rightIcon)
    }

    /**
     * Maps the button text to a child Button created by createView; clearing the text removes the
     * button.
     */
    private class ButtonViewProperty(
        @IdRes viewId: Int,
        createView: (Context) -> Button = {
            Button(it).apply { isClickable = true }
        }
    ) : PropertyWithBackedView<CharSequence?, Button>(
        initialValue = null,
        viewId = viewId,
        onCreateView = { context -> createView(context) },
        onUpdateView = { view, text ->
            view.text = text
        }
    )

    /**
     * Text appearance and the single-line setting are read only once, when the view is created.
     */
    private open class TextViewProperty(
        @IdRes viewId: Int,
        createView: (Context) -> TextView = { TextView(it) },
        textAppearance: () -> Int,
        isSingleLine: () -> Boolean
    ) : PropertyWithBackedView<CharSequence?, TextView>(
        initialValue = null,
        viewId = viewId,
        onCreateView = { context ->
            createView(context).apply {
                TextViewCompat.setTextAppearance(this, textAppearance())

                // Single line mode limits the text to one line and ellipsizes the end, so width
                // clamps in onLayout shorten the text instead of wrapping it.
                if (isSingleLine()) {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
        },
        onUpdateView = { view, charSequence ->
            view.text = charSequence
        }
    )

    /**
     * The only text property whose line limit comes from a field, here titleSingleLine.
     */
    private class TitleViewProperty(
        @IdRes viewId: Int,
        textAppearance: () -> Int,
        isTitleSingleLine: () -> Boolean
    ) : TextViewProperty(viewId, { TextView(it) }, textAppearance, isTitleSingleLine)

    private class SubtitleViewProperty(
        @IdRes viewId: Int,
        textAppearance: () -> Int
    ) : TextViewProperty(viewId, { TextView(it) }, textAppearance, { false })

    /**
     * Value and subvalue are always single-line with an ellipsis.
     */
    private class ValueViewProperty(
        @IdRes viewId: Int,
        textAppearance: () -> Int
    ) : TextViewProperty(viewId, { TextView(it) }, textAppearance, { true })

    private class SubvalueViewProperty(
        @IdRes viewId: Int,
        textAppearance: () -> Int
    ) : TextViewProperty(viewId, { TextView(it) }, textAppearance, { true })

    /**
     * CENTER_INSIDE keeps drawables larger than the exact measured square from spilling out, and
     * does not enlarge smaller ones.
     */
    private class ImageViewProperty(
        @IdRes viewId: Int,
        onUpdate: (ImageView, Drawable?) -> Unit = { view, drawable ->
            view.setImageDrawable(drawable)
        }
    ) : PropertyWithBackedView<Drawable?, ImageView>(
        initialValue = null,
        viewId = viewId,
        onCreateView = { context ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        },
        onUpdateView = onUpdate
    )

    /**
     * Stores a property value and keeps a child view with viewId in step with it. The view exists
     * exactly while the value is non-null, and getValue returns the stored value, not the view's
     * content.
     */
    private open class PropertyWithBackedView<T, V : View>(
        initialValue: T,
        @IdRes val viewId: Int,
        val onCreateView: (Context) -> V,
        val onUpdateView: (V, T) -> Unit,
    ) : ReadWriteProperty<ListItemView, T> {
        private var field: T = initialValue

        override fun getValue(thisRef: ListItemView, property: KProperty<*>): T = field

        override fun setValue(thisRef: ListItemView, property: KProperty<*>, value: T) {
            this.field = value

            // On null, an existing child is removed, then onUpdateView runs on the detached view;
            // if there is no child, nothing happens.
            if (field == null) {
                thisRef.findViewById<V>(viewId)?.apply {
                    thisRef.removeView(this)
                    onUpdateView(this, field)
                }
            } else {
                // An existing child is reused. Otherwise a new one gets viewId before addView, so
                // later findViewById calls find it.
                val view = thisRef.findViewById<V>(viewId) ?: onCreateView(thisRef.context).also { view ->
                    view.id = viewId
                    thisRef.addView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                // The update runs after the view is attached. Image callbacks such as
                // resolveIconShape find their view by id and would miss it if this ran before
                // addView.
                onUpdateView(view, field)
            }
        }
    }
}
