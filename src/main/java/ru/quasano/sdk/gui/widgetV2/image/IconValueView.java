/*
 * Puts a single line of centred text over the icon's round background, in a view sized like the
 * image slot. getValueColor sets the text colour once during construction, with the link colour by
 * default. getBackgroundColor gives the ghost background that applyColors uses.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import ru.quasano.sdk.gui.gui.R;
import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * A short text (initials, a number) centred on the round background, with the same badges as an
 * icon.
 */
public class IconValueView extends AbstractIconImageView {

    private final AppCompatTextView valueView;

    public IconValueView(Context context) {
        super(context);
        valueView = new AppCompatTextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMaxLines(1);
        TextViewCompat.setTextAppearance(valueView, R.style.Text_Body_Medium);
        valueView.setTextColor(getValueColor());
        // Index 1 places the text above the image view but beneath both badges, which the base
        // added at indices 1 and 2.
        addView(valueView, 1, new LayoutParams(imageView.getLayoutParams().width, imageView.getLayoutParams().height));
    }

    @Nullable
    public CharSequence getValue() {
        return valueView.getText();
    }

    public void setValue(@Nullable CharSequence value) {
        valueView.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The base constructor calls setEnabled before valueView is assigned, so it can still be
        // null here.
        if (valueView != null) valueView.setEnabled(enabled);
    }

    protected ColorStateList getValueColor() {
        return ColorStates.getLinkTextColorState(getContext());
    }

    @Override
    public ColorStateList getBackgroundColor() {
        return ColorStates.getGhostColorState(getContext());
    }
}
