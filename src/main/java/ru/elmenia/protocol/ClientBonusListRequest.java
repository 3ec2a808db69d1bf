/*
 * Sends CLIENT_BONUS_LIST with PCODE as the only parameter written here.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Список бонусных сертификатов клиента.
 */
public class ClientBonusListRequest extends CustomBonusListRequest {

    /**
     * Empty by default; set it before the request runs, because writeRequestParams reads it when
     * it builds the message.
     */
    public String pcode = "";

    public ClientBonusListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_BONUS_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(new XMLItem("PCODE", pcode));
    }
}
