/*
 * Gives applyColors its default colours: an inverse-coloured image on a fade background, both
 * switching to color_type_disable when the view is disabled. Colours given to the tint setters
 * still take precedence.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;

import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * A vector icon in the inverse text colour on the fade colour.
 */
public class IconVectorFadeInverseView extends AbstractIconImageView {

    public IconVectorFadeInverseView(Context context) {
        super(context);
    }

    @Override
    public ColorStateList getImageColor() {
        return ColorStates.getPrimaryInverseTextColorState(getContext());
    }

    @Override
    public ColorStateList getBackgroundColor() {
        return ColorStates.getFadeColorState(getContext());
    }
}
