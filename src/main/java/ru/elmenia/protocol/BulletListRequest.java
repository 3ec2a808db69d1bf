package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Список больничных листов. The session keeps it (SchedController); its message comes with the jobs that load it.
 */
public abstract class BulletListRequest extends CustomProtocolRequest {

    public BulletListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
