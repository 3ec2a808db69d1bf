package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Поиск значений параметров протокола. The session keeps it (SchedController); its message comes with the jobs that load it.
 */
public abstract class ProtocolParamsInfoSearchRequest extends CustomProtocolRequest {

    public ProtocolParamsInfoSearchRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
