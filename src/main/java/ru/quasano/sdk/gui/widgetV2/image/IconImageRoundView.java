/*
 * Clips the centre-cropped icon image to a circle.
 */
package ru.quasano.sdk.gui.widgetV2.image;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The image clipped to a circle.
 */
public class IconImageRoundView extends IconImageView {

    public IconImageRoundView(Context context) {
        super(context);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval fills the image view's own width and height, and clipToOutline keeps
                // drawing inside it.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        imageView.setClipToOutline(true);
    }
}
