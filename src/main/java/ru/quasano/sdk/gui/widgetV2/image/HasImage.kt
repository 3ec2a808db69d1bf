package ru.quasano.sdk.gui.widgetV2.image

import android.graphics.drawable.Drawable

/**
 * A view that shows one image.
 */
interface HasImage {
    var image: Drawable?
}
