/*
 * Builds a layered icon: an image view at index 0, then a badge and a smaller notify badge, both
 * at the top end corner and each hidden while it has no drawable. Colours flow through
 * applyColors. It prefers a colour set by setImageTintColor or setBackgroundTintColor and
 * otherwise asks getImageColor and getBackgroundColor, the hooks that subclasses override for
 * their defaults. The tint and the oval background go on the image view, whose enabled state
 * follows the container.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import ru.quasano.sdk.gui.gui.R;
import ru.quasano.sdk.gui.utils.extensions.TypedArrayExtensions;

/**
 * The left icon of a list item: an image of ym_imageSize on a round background, a status badge at
 * the top right and a notify badge (a painted circle) at the top right. The image takes the colour
 * set by {@link #setImageTintColor}, else {@link #getImageColor()}, as its tint, and the background
 * that of {@link #setBackgroundTintColor}, else {@link #getBackgroundColor()}; with no background
 * colour there is no background.
 */
public abstract class AbstractIconImageView extends FrameLayout {

    /**
     * Set in the constructor; subclasses use it to change scaling and clipping, or to size their
     * own views to match.
     */
    @Nullable
    protected ImageView imageView;
    private final ImageView badgeView;
    private final ImageView notifyBadgeView;
    /**
     * One oval is reused for the background, and applyColors only recolours it.
     */
    private final GradientDrawable backgroundShape = new GradientDrawable();
    private ColorStateList imageTintColor;
    private ColorStateList backgroundTintColor;

    public AbstractIconImageView(Context context) {
        this(context, null, 0);
    }

    public AbstractIconImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ym_ListImageView, defStyleAttr, 0);
        // Without ym_imageSize, the image slot is a square of ym_space2XL plus ym_spaceS.
        int size = a.getDimensionPixelSize(R.styleable.ym_ListImageView_ym_imageSize,
                getResources().getDimensionPixelSize(R.dimen.ym_space2XL) + getResources().getDimensionPixelSize(R.dimen.ym_spaceS));
        int badgeSize = getResources().getDimensionPixelSize(R.dimen.ym_spaceM);
        backgroundShape.setShape(GradientDrawable.OVAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, new LayoutParams(size, size));
        badgeView = new ImageView(context);
        addView(badgeView, new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
        notifyBadgeView = new ImageView(context);
        // The notify badge is half the badge size, rounded down, and shares the top end corner
        // with the badge.
        addView(notifyBadgeView, new LayoutParams(badgeSize / 2, badgeSize / 2, Gravity.TOP | Gravity.END));
        // Starting both badges at null hides them until a drawable is set.
        setBadge(null);
        setNotifyBadge(null);
        setImage(TypedArrayExtensions.getStyleableDrawable(a, context, R.styleable.ym_ListImageView_ym_image));
        // setEnabled is overridable and runs here, before a subclass constructor has set its own
        // fields; IconValueView's override checks for that.
        setEnabled(a.getBoolean(R.styleable.ym_ListImageView_ym_image_enabled, true));
        a.recycle();
        // Runs after the image view exists, since it tints that view and sets its background.
        applyColors();
    }

    @Nullable
    public Drawable getImage() {
        return imageView.getDrawable();
    }

    public void setImage(@Nullable Drawable image) {
        imageView.setImageDrawable(image);
    }

    @Nullable
    public Drawable getBadge() {
        return badgeView.getDrawable();
    }

    public void setBadge(@Nullable Drawable badge) {
        badgeView.setImageDrawable(badge);
        badgeView.setVisibility(badge == null ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public Drawable getNotifyBadge() {
        return notifyBadgeView.getDrawable();
    }

    public void setNotifyBadge(@Nullable Drawable notifyBadge) {
        notifyBadgeView.setImageDrawable(notifyBadge);
        notifyBadgeView.setVisibility(notifyBadge == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing null falls back to getImageColor, applied straight away by applyColors.
     */
    public void setImageTintColor(@Nullable ColorStateList color) {
        imageTintColor = color;
        applyColors();
    }

    public void setBackgroundTintColor(@Nullable ColorStateList color) {
        backgroundTintColor = color;
        applyColors();
    }

    /**
     * Subclasses override this as the default image colour; applyColors still prefers a colour
     * given to setImageTintColor.
     */
    @Nullable
    public ColorStateList getImageColor() {
        return imageTintColor;
    }

    @Nullable
    public ColorStateList getBackgroundColor() {
        return backgroundTintColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passing the state to the image view lets its tint and background state lists pick their
        // disabled colours.
        imageView.setEnabled(enabled);
    }

    /**
     * Applies the colours set through the setters, else those of {@link #getImageColor()} and
     * {@link #getBackgroundColor()}.
     */
    protected void applyColors() {
        ImageViewCompat.setImageTintList(imageView, imageTintColor != null ? imageTintColor : getImageColor());
        ColorStateList background = backgroundTintColor != null ? backgroundTintColor : getBackgroundColor();
        // With no background colour from either source, the image view has no background and no
        // oval shows.
        if (background == null) {
            imageView.setBackground(null);
        } else {
            // The shape takes the whole state list and resolves it from the image view's current
            // state.
            backgroundShape.setColor(background);
            imageView.setBackground(backgroundShape);
        }
    }
}
