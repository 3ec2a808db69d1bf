/*
 * A selectable LIST_ITEM row whose getObject returns the caller's object as given; the
 * four-argument constructor passes "" as imageUrl.
 */
package ru.elmenia.extended;

/** A row with a title, a comment, an image (placeholder or URL) and its object. */
public class ExtendedListImageItem extends CustomExtendedListItem {

    public final String title;
    public final String comment;
    public final Object object;
    public final int placeholderRes;
    public final String imageUrl;
    /**
     * These are the only mutable fields and start empty; set them after construction, since no
     * constructor takes them.
     */
    public String rateValue = "";
    public String priceValue = "";

    public ExtendedListImageItem(String title, String comment, Object object, int placeholderRes, String imageUrl) {
        this.title = title;
        this.comment = comment;
        this.object = object;
        this.placeholderRes = placeholderRes;
        this.imageUrl = imageUrl;
    }

    /**
     * Delegates with an empty imageUrl, leaving placeholderRes as the only image given.
     */
    public ExtendedListImageItem(String title, String comment, Object object, int placeholderRes) {
        this(title, comment, object, placeholderRes, "");
    }

    @Override
    public Object getObject() { return object; }

    @Override
    public Boolean isSelectable() { return true; }

    @Override
    public Boolean showMore() { return false; }

    @Override
    public RowType getViewType() { return RowType.LIST_ITEM; }
}
