package ru.elmenia.extended;

/** The "show more" row at the end of a paged list. */
public class ExtendedListShowMore extends CustomExtendedListItem {

    @Override
    public Object getObject() { return null; }

    @Override
    public Boolean isSelectable() { return true; }

    @Override
    public Boolean showMore() { return true; }

    @Override
    public RowType getViewType() { return RowType.SHOW_MORE; }
}
