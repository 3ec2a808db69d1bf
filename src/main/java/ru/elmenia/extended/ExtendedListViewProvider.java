package ru.elmenia.extended;

import ru.elmenia.protocol.CustomProtocolRequest;

/** Builds the list-view controller of a request (CustomProtocolRequest.initListViewController). */
public interface ExtendedListViewProvider {
    CustomListViewController initListViewController(CustomProtocolRequest request);
}
