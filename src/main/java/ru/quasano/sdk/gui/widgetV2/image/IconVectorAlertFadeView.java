/*
 * Gives applyColors its default colours: an alert-coloured image that switches to the disabled
 * colour when disabled, on a ghost background that stays the same in every state.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;

import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * A vector icon in the alert colour on the ghost background.
 */
public class IconVectorAlertFadeView extends AbstractIconImageView {

    public IconVectorAlertFadeView(Context context) {
        super(context);
    }

    @Override
    public ColorStateList getImageColor() {
        return ColorStates.getAlertColorState(getContext());
    }

    @Override
    public ColorStateList getBackgroundColor() {
        return ColorStates.getGhostColorState(getContext());
    }
}
