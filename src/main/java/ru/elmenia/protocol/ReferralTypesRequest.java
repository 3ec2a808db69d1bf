package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Виды направлений. The session keeps it (SchedController); its message comes with the jobs that load it.
 */
public abstract class ReferralTypesRequest extends CustomProtocolRequest {

    public ReferralTypesRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
