/*
 * Popup dialog content as parcelable values: a base class with five nullable fields, plus nested
 * variants that override all five and forward them to the base constructor, with the two list
 * variants adding a content list. Parcelize generates each class's parceling from its own primary
 * constructor, so a variant's parceled state is exactly its constructor properties.
 */
package ru.quasano.sdk.gui.dialog

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

/**
 * Open so the nested variants can extend it; every field defaults to null, so a popup can be built
 * with no arguments.
 */
@Parcelize
open class PopupContent(
    open var title: String? = null,
    @DrawableRes
    open var image: Int? = null,
    open var actionText: String? = null,
    open var hideText: String? = null,
    open var description: String? = null
) : Parcelable {

    @Parcelize
    class PromoContent(
        override var title: String? = null,
        @DrawableRes
        override var image: Int? = null,
        override var actionText: String? = null,
        override var hideText: String? = null,
        override var description: String? = null
    ) : PopupContent(title = title,
        image = image,
        actionText = actionText,
        hideText = hideText,
        description = description)

    @Parcelize
    class ListContent(
        override var title: String? = null,
        @DrawableRes
        override var image: Int? = null,
        override var actionText: String? = null,
        override var hideText: String? = null,
        val content: List<CharSequence>? = null,
        override var description: String? = null
    ) : PopupContent(title = title,
        image = image,
        actionText = actionText,
        hideText = hideText,
        description = description)

    /**
     * Content entries are TitleListItem values, each an image with a title and an optional
     * subtitle.
     */
    @Parcelize
    class TitleListContent(
        override var title: String? = null,
        @DrawableRes
        override var image: Int? = null,
        override var actionText: String? = null,
        override var hideText: String? = null,
        val content: List<TitleListItem>? = null,
        override var description: String? = null
    ) : PopupContent(title = title,
        image = image,
        actionText = actionText,
        hideText = hideText,
        description = description)

    /**
     * Image and title are required here; only subtitle may be null.
     */
    @Parcelize
    class TitleListItem(
        @DrawableRes
        val image: Int,
        val title: CharSequence,
        val subtitle: CharSequence? = null
    ) : Parcelable
}
