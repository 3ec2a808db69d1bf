/*
 * Gives applyColors its default colours: a fade-coloured image on a ghost background. The HasImage
 * property is met by the image getter and setter inherited from AbstractIconImageView.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;

import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * A vector icon in the fade colour on the ghost background.
 */
public class IconVectorFadeView extends AbstractIconImageView implements HasImage {

    public IconVectorFadeView(Context context) {
        super(context);
    }

    @Override
    public ColorStateList getImageColor() {
        return ColorStates.getFadeColorState(getContext());
    }

    @Override
    public ColorStateList getBackgroundColor() {
        return ColorStates.getGhostColorState(getContext());
    }
}
