/*
 * Sends CLIENT_MODIFY with the client code and login together with the new phone, email and
 * password.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Изменение телефона, email и пароля клиента.
 */
public class ClientModifyRequest extends CustomProtocolRequest {

    public String pCode = "";
    public String login = "";
    /**
     * The three modify fields start as null and are written with the true flag, while PCODE and
     * LOGIN are written as plain values.
     */
    public String modifyPhone = null;
    public String modifyMail = null;
    public String modifyPassword = null;

    public ClientModifyRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_MODIFY";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("LOGIN", login),
                new XMLItem("PHONE", modifyPhone, true),
                new XMLItem("EMAIL", modifyMail, true),
                new XMLItem("PASSWORD", modifyPassword, true));
    }
}
