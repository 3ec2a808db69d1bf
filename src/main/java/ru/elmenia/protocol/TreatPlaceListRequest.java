package ru.elmenia.protocol;

import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Список планов лечения клиента.
 */
public class TreatPlaceListRequest extends CustomProtocolRequest {

    public class TreatPlaceListItem extends CustomCheckDataItem {
    }

    public Date bDate = null;
    public Date fDate = null;
    public String filial = null;
    public String depNum = null;
    public String dCode = null;
    public Integer firstRow = null;
    public Integer lastRow = null;
    public String pCode = "";
    public String extpCode = null;

    public TreatPlaceListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "TREAT_PLACE_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("FILIAL", filial, true),
                new XMLItem("DEPNUM", depNum, true),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }
}
