package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Данные одной записи EMRG. The session keeps the chosen record (SessionInfo.emrgInfo).
 */
public abstract class EmrgInfoRequest extends CustomProtocolRequest {

    public class EmrgInfo extends CustomCheckDataItem {
    }

    public EmrgInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
