/*
 * Sends CLIENT_INFO with the client code and the optional EXTPCODE, then copies PCODE, LOGIN and
 * PNAME from the reply into a ClientMainInfo that callers read through getClientMainInfo.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Запрос данных клиента: код, логин и ФИО клиента по его коду (PCODE); EXTPCODE - код сотрудника,
 * выбирающего клиента.
 */
public class ClientInfoRequest extends CustomProtocolRequest {

    /**
     * A non-static inner class, so each instance is tied to the request that created it.
     */
    public class ClientMainInfo {
        public String pCode = "";
        public String login = "";
        public String pName = "";
    }

    public String pCode = "";
    /**
     * Null by default, and written with the extra true flag, unlike PCODE.
     */
    public String extpCode = null;

    /**
     * One instance for each request, refilled in place, so a second reply overwrites only the tags
     * it contains.
     */
    private final ClientMainInfo clientMainInfo = new ClientMainInfo();

    public ClientInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    public ClientMainInfo getClientMainInfo() {
        return clientMainInfo;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_INFO";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem responseItem) {
        XMLItem item = responseItem.findItem("PCODE");
        // A tag missing from the reply leaves its field as it was, which is empty unless an
        // earlier reply filled it.
        if (item != null) clientMainInfo.pCode = item.value;
        item = responseItem.findItem("LOGIN");
        if (item != null) clientMainInfo.login = item.value;
        item = responseItem.findItem("PNAME");
        if (item != null) clientMainInfo.pName = item.value;
    }
}
