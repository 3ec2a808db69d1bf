/*
 * Sends the SCHEDULE_REC_REMOVE message for one schedule entry and client, and declares no reply
 * parsing of its own.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Удаление записи на прием.
 */
public class ScheduleRecRemoveRequest extends CustomProtocolRequest {

    public String schedId = "";
    public String pCode = "";
    /**
     * Null by default, so EXTPCODE is left out of the request. SCHEDID and PCODE are always
     * written, as empty elements when unset.
     */
    public String extpCode = null;

    public ScheduleRecRemoveRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "SCHEDULE_REC_REMOVE";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(
                new XMLItem("SCHEDID", schedId),
                new XMLItem("PCODE", pCode),
                new XMLItem("EXTPCODE", extpCode, true));
    }
}
