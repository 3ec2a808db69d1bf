package ru.elmenia.extended;

/** The list-view controller that an ExtendedListViewProvider builds for a request. */
public interface CustomListViewController {
}
