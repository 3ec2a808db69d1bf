/*
 * A header row whose object is its title; it cannot be selected, shows no "show more", and reports
 * HEADER_ITEM.
 */
package ru.elmenia.extended;

/** A group header row. */
public class ExtendedListHeader extends CustomExtendedListItem {

    public final String title;

    public ExtendedListHeader(String title) {
        this.title = title;
    }

    @Override
    public Object getObject() { return title; }

    @Override
    public Boolean isSelectable() { return false; }

    @Override
    public Boolean showMore() { return false; }

    @Override
    public RowType getViewType() { return RowType.HEADER_ITEM; }
}
