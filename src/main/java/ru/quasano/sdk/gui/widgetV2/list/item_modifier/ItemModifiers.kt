package ru.quasano.sdk.gui.widgetV2.list.item_modifier

import android.graphics.drawable.Drawable

/** A list item with a title. */
interface HasTitle {
    var title: CharSequence?
    var titleAppearance: Int
}

/** A list item with a subtitle under its title. */
interface HasSubTitle {
    var subTitle: CharSequence?
    var subtitleAppearance: Int
}

/** A list item with a value. */
interface HasValue {
    var value: CharSequence?
    var valueAppearance: Int
}

/** A list item with an image on the left and a badge on it. */
interface HasLeftImage {
    var leftImage: Drawable?
    var badge: Drawable?
}

/** A list item with a short value on the left and a badge on it. */
interface HasLeftValue {
    var leftValue: CharSequence?
    var badge: Drawable?
}
