package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * The default left icon: the image as it is, scaled to fill the slot.
 */
public class IconImageView extends AbstractIconImageView {

    public IconImageView(Context context) {
        super(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
