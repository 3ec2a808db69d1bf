/*
 * A value icon whose text uses the fade colour state list; the ghost background comes unchanged
 * from IconValueView.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;

import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * The value in the fade colour.
 */
public class IconValueFadeView extends IconValueView {

    public IconValueFadeView(Context context) {
        super(context);
    }

    @Override
    protected ColorStateList getValueColor() {
        return ColorStates.getFadeColorState(getContext());
    }
}
