package ru.elmenia.extended;

import java.util.ArrayList;

/**
 * The rows that a request's loadListView renders: headers, image rows and "show more".
 */
public class ExtendedList {

    private final ArrayList<CustomExtendedListItem> items = new ArrayList<>();

    public void add(CustomExtendedListItem item) {
        items.add(item);
    }

    public int getCount() {
        return items.size();
    }

    /** Drops the last row when it is a header. */
    public void removeLastHeader() {
        if (!items.isEmpty() && items.get(items.size() - 1).getViewType() == CustomExtendedListItem.RowType.HEADER_ITEM)
            items.remove(items.size() - 1);
    }
}
