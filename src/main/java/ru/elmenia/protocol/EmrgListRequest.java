/*
 * Requests the EMRG records for one extpcode within a date range and parses them into EmrgListItem
 * objects. writeRequestParams sends BDATE, FDATE and EXTPCODE. readResponseParams appends one item
 * per EMRG entry to emrgListItems, which callers read through getEmrgListItems.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class EmrgListRequest extends CustomProtocolRequest {
    /**
     * emDate is parsed as a date only, and the four modify dates as date and time. Each date stays
     * null when its element is absent.
     */
    public class EmrgListItem extends CustomCheckDataItem {
        public String receivedUid = "";
        public String emrgResult = "";
        public String emid = "";
        public Date emDate;
        public String pCode = "";
        public String treatCode = "";
        public Date modifyDate;
        public Date treatModifyDate;
        public Date patientModifyDate;
        public Date protocolModifyDate;
    }

    public String extpcode = "";
    public Date bDate = null;
    public Date fDate = null;

    private ArrayList<EmrgListItem> emrgListItems = new ArrayList<EmrgListItem>();
    /**
     * Returns the live list; it accumulates across calls to readResponseParams.
     */
    public ArrayList<EmrgListItem> getEmrgListItems() { return emrgListItems; }

    public EmrgListRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem requestParams) {
        // The dates are formatted with the inherited RequestDateFormat.
        requestParams.addItems(
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("EXTPCODE", extpcode));
    }

    @Override
    public void readResponseParams(XMLItem responseParams) throws ParseException {
        // A date in the wrong form throws ParseException out of the loop. The current item is
        // dropped and earlier items stay in the list.
        for(XMLItem emrgItem : responseParams.findItemList("EMRG")) {

            EmrgListItem newEmrgItem = new EmrgListItem();

            XMLItem item = emrgItem.findItem("EMID");
            if (item != null)
                newEmrgItem.emid = item.value;
            item = emrgItem.findItem("EMDATE");
            if (item != null)
                newEmrgItem.emDate = RequestDateFormat.parse(item.value);
            item = emrgItem.findItem("PCODE");
            if (item != null)
                newEmrgItem.pCode = item.value;
            item = emrgItem.findItem("TREATCODE");
            if (item != null)
                newEmrgItem.treatCode = item.value;
            // Timestamps use RequestDateTimeFormat, unlike EMDATE above.
            item = emrgItem.findItem("MODIFYDATE");
            if (item != null)
                newEmrgItem.modifyDate = RequestDateTimeFormat.parse(item.value);
            item = emrgItem.findItem("TREAT_MODIFYDATE");
            if (item != null)
                newEmrgItem.treatModifyDate = RequestDateTimeFormat.parse(item.value);
            item = emrgItem.findItem("PATIENT_MODIFYDATE");
            if (item != null)
                newEmrgItem.patientModifyDate = RequestDateTimeFormat.parse(item.value);
            item = emrgItem.findItem("PROTOCOL_MODIFYDATE");
            if (item != null)
                newEmrgItem.protocolModifyDate = RequestDateTimeFormat.parse(item.value);
            item = emrgItem.findItem("RECEIVEDUID");
            if (item != null)
                newEmrgItem.receivedUid = item.value;
            item = emrgItem.findItem("EMRGRESULT");
            if (item != null)
                newEmrgItem.emrgResult = item.value;

            // Every entry is appended, even one with none of the fields present.
            emrgListItems.add(newEmrgItem);
        }
    }

    @Override
    public String getMessageCode(){ return "EMRG_LIST"; }
}
