package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Справочник. The session keeps it (SchedController); its message comes with the jobs that load it.
 */
public abstract class ReferenceRequest extends CustomProtocolRequest {

    public ReferenceRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
