package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;

/**
 * Запрос данных сотрудника по его коду: те же данные, что у клиента.
 */
public class UserInfoRequest extends ClientInfoRequest {

    public UserInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "USER_INFO";
    }
}
