/*
 * loadParams calls onDataLoadStart before the request, then onDataLoadError or onCollectionLoaded
 * when it ends.
 */
package ru.elmenia.extended;

import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Hears the loads of a CustomParamsCollection.
 */
public interface DataLoadListener {
    void onDataLoadStart(Boolean showProgress);
    void onDataLoadError(CustomProtocolRequest request, String text);
    void onCollectionLoaded(CustomParamsCollection collection);
}
