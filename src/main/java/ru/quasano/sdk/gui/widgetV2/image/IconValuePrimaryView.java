/*
 * A value icon with inverse text on the theme's action colour. The base constructor's applyColors
 * picks up this background unless setBackgroundTintColor sets another.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;

import ru.quasano.sdk.gui.utils.color.ColorStates;

/**
 * The value in the inverse text colour on the primary (action) background.
 */
public class IconValuePrimaryView extends IconValueView {

    public IconValuePrimaryView(Context context) {
        super(context);
    }

    @Override
    protected ColorStateList getValueColor() {
        return ColorStates.getPrimaryInverseTextColorState(getContext());
    }

    @Override
    public ColorStateList getBackgroundColor() {
        return ColorStates.getPrimaryBackgroundColorState(getContext());
    }
}
