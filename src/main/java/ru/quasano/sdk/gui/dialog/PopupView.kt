/*
 * Builds a popup card: it inflates a fixed layout, keeps references to its child views, and sizes
 * itself from the screen by way of getWidthAndHeight. The size is computed once in init and then
 * forced on every measure pass. During measuring, the scroll view is padded by the measured
 * heights of the top and bottom containers, so its content sits between them. Callers fill
 * listContentView through either of the two list setters, and whichever was called last decides
 * the rows. On API 21 and above, scrolling the content raises the top container's elevation.
 */
package ru.quasano.sdk.gui.dialog

import android.content.Context
import android.os.Build
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getThemedColor
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.widget.ContentScrollView
import ru.quasano.sdk.gui.widget.button.FlatButtonDisableView
import ru.quasano.sdk.gui.widget.button.PrimaryButtonView
import ru.quasano.sdk.gui.widget.text.TextBodyView

class PopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val actionView: PrimaryButtonView
    val closeView: ImageView
    val hideView: FlatButtonDisableView
    val imageView: ImageView
    val titleView: TextView
    val textContentView: TextView
    val listContentView: LinearLayout

    private val scrollView: ContentScrollView
    private val topContainer: FrameLayout
    private val bottomContainer: FrameLayout

    /**
     * Both values are set once in init from getWidthAndHeight, and onMeasure uses them in place of
     * whatever size the parent offers.
     */
    private var adjustedWidth: Int = 0
    private var adjustedHeight: Int = 0

    init {
        inflate(context, R.layout.view_popup, this)

        actionView = findViewById(R.id.action)
        closeView = findViewById(R.id.close)
        hideView = findViewById(R.id.hide)
        imageView = findViewById(R.id.image)
        titleView = findViewById(R.id.title)
        textContentView = findViewById(R.id.text_content)
        listContentView = findViewById(R.id.list_content)
        scrollView = findViewById(R.id.scroll_view)
        topContainer = findViewById(R.id.top_container)
        bottomContainer = findViewById(R.id.bottom_container)

        AppCompatResources.getDrawable(
            context,
            R.drawable.bg_dialog
        ).also {
            background = it
        }

        // Below API 21 there is no scroll listener and no outline clipping, so the top container
        // never changes its elevation there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initOnScrollChangeListener()
            clipToOutline = true
        }

        getWidthAndHeight(context).let {
            adjustedWidth = it.first
            adjustedHeight = it.second
        }

        // This runs in init, before any measuring, so it reads the height fixed in the layout
        // params and not a measured height. For example, a popup 600 px tall with a 56 px top
        // container caps the image at 244 px.
        imageView.maxHeight = adjustedHeight / 2 - topContainer.layoutParams.height
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        textContentView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Existing rows are always removed first, so passing null or an empty list leaves the list
     * blank. This also replaces any rows added by setTitleListContentItems, since both setters
     * share listContentView.
     */
    fun setListContentItems(items: List<CharSequence?>?) {
        listContentView.removeAllViews()

        if (items == null || items.isEmpty()) {
            return
        }

        val sidePadding = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        val topBottomPadding = resources.getDimensionPixelSize(R.dimen.ym_spaceXS)

        // A single drawable instance is loaded once and set on the ImageView of every row.
        val checkDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_ok_m)

        // Each row is a LinearLayout with its default horizontal orientation: the check icon
        // first, then the text, pushed away from the icon by sidePadding.
        items.forEach { listItem ->
            val itemContainer = LinearLayout(context)
                .apply {
                    setPadding(
                        0,
                        topBottomPadding,
                        0,
                        topBottomPadding
                    )
                }.also {
                    ImageView(it.context)
                        .apply {
                            setImageDrawable(checkDrawable)
                        }.also { imageView ->
                            it.addView(imageView)
                        }
                }

            TextBodyView(itemContainer.context)
                .also {
                    it.movementMethod = LinkMovementMethod.getInstance()
                    // A null entry is accepted here, and TextView shows it as empty text, so the
                    // row still appears with only its icon.
                    it.text = listItem
                    TextViewCompat.setTextAppearance(it, R.style.Text_Body_Secondary)
                }.apply {
                    setPadding(
                        sidePadding,
                        0,
                        0,
                        0
                    )
                }.also {
                    itemContainer.addView(it)
                }

            listContentView.addView(itemContainer)
        }
    }

    /**
     * Builds rows like setListContentItems does, but each row's icon comes from the item itself
     * and is tinted with the theme's colorAction. Beside the icon sits a vertical column holding
     * the title and an optional subtitle.
     */
    fun setTitleListContentItems(items: List<PopupContent.TitleListItem>?) {
        listContentView.removeAllViews()

        if (items == null || items.isEmpty()) {
            return
        }

        val sidePadding = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        val topBottomPadding = resources.getDimensionPixelSize(R.dimen.ym_spaceXS)

        items.forEach { listItemData ->
            val itemContainer = LinearLayout(context).apply {
                setPadding(0, topBottomPadding, 0, topBottomPadding)
            }.also {
                ImageView(it.context).also { imageView ->
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(imageView.context, listItemData.image)
                            ?.let { drawable ->
                                drawable.tint(
                                    imageView.context.getThemedColor(R.attr.colorAction)
                                )
                            }
                    )
                    it.addView(imageView)
                }
            }

            LinearLayout(itemContainer.context).apply {
                orientation = LinearLayout.VERTICAL
            }.also { listItemContainer ->
                TextBodyView(listItemContainer.context)
                    .apply {
                        setPadding(
                            sidePadding,
                            0,
                            0,
                            0
                        )
                        movementMethod = LinkMovementMethod.getInstance()
                        text = listItemData.title
                        TextViewCompat.setTextAppearance(this, R.style.Text_Body_Medium)
                    }
                    .also {
                        listItemContainer.addView(it)
                    }

                // The subtitle view is added only when subtitle is non-null. Its extra top padding
                // separates it from the title above.
                listItemData.subtitle?.let {
                    TextBodyView(listItemContainer.context)
                        .apply {
                            setPadding(
                                sidePadding,
                                topBottomPadding,
                                0,
                                0
                            )
                            movementMethod = LinkMovementMethod.getInstance()
                            text = it
                            TextViewCompat.setTextAppearance(this, R.style.Text_Body_Secondary)
                        }
                        .also {
                            listItemContainer.addView(it)
                        }
                }

                itemContainer.addView(listItemContainer)
            }

            listContentView.addView(itemContainer)
        }
    }

    /**
     * The incoming specs are discarded: the view always measures to exactly adjustedWidth by
     * adjustedHeight, however large the parent is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(adjustedWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(adjustedHeight, MeasureSpec.EXACTLY)
        )

        // This must follow super.onMeasure, because the containers' measuredHeight values are
        // valid only after children have been measured. The padding keeps the scrolled content
        // from starting under the top container or ending under the bottom one.
        scrollView.setPadding(0, topContainer.measuredHeight, 0, bottomContainer.measuredHeight)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initOnScrollChangeListener() {
        val elevation = context.resources.getDimension(
            R.dimen.ym_elevationXS
        )

        // The observer fires on scroll changes anywhere in the view tree, so the current scrollY
        // is rechecked each time. Any offset above zero animates the top container up to
        // ym_elevationXS, and returning to the very top animates it back to 0.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val elevationNow = if (scrollView.scrollY > 0) elevation else 0F
            topContainer.animate()
                .translationZ(elevationNow)
                .start()
        }
    }

    companion object {
        /**
         * Picks the popup size by screen width in dp. For example, 1080 px at density 2.0 is 540
         * dp, which lands in the first branch and gets fixed dimension sizes. At 1400 px and
         * density 2.0 the width is 700 dp, which takes a proportion of the pixel width while
         * keeping the fixed height; a proportion of 0.8 would give 1120 px.
         */
        fun getWidthAndHeight(context: Context): Pair<Int, Int> {
            val resources = context.resources
            val screenWidthInPixels = resources.displayMetrics.widthPixels
            val screenHeightInPixels = resources.displayMetrics.heightPixels
            val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
            val width: Int
            val height: Int

            val widthProportionValue = TypedValue()
            val heightProportionValue = TypedValue()

            when {
                screenWidthDp >= 360 && screenWidthDp < 600 -> {
                    width = resources.getDimensionPixelSize(R.dimen.hint_details_dialog_width)
                    height = resources.getDimensionPixelSize(R.dimen.hint_details_dialog_height)
                }

                screenWidthDp >= 600 -> {
                    // The proportion resource is read as a raw float through TypedValue and not as
                    // a dimension. resolveRefs is true, so a reference to another resource is
                    // followed to its value.
                    resources.getValue(
                        R.dimen.hint_details_dialog_width_proportion,
                        widthProportionValue,
                        true
                    )
                    width = (screenWidthInPixels * widthProportionValue.float).toInt()
                    height = resources.getDimensionPixelSize(R.dimen.hint_details_dialog_height)
                }

                else -> { // screenWidthDp below 360
                    resources.getValue(
                        R.dimen.hint_details_dialog_width_proportion,
                        widthProportionValue,
                        true
                    )
                    resources.getValue(
                        R.dimen.hint_details_dialog_height_proportion,
                        heightProportionValue,
                        true
                    )
                    width = (screenWidthInPixels * widthProportionValue.float).toInt()
                    height = (screenHeightInPixels * heightProportionValue.float).toInt()
                }
            }
            return Pair(width, height)
        }
    }
}
