package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Список касс. The session keeps it (SchedController); its message comes with the jobs that load it.
 */
public abstract class CashListRequest extends CustomProtocolRequest {

    public CashListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
