/*
 * Fetches a client's treatment plans through the TREAT_PLACE_LIST message and shows them in a
 * list. writeRequestParams sends the client code plus whichever filters are set.
 * readResponseParams turns each TREATPLACE element into a TreatPlaceListItem, appended to
 * treatPlaceList. loadListView then adds a header and one image row per stored item. The stored
 * items carry the protocolId and treatCode fields that TreatPlaceLoadRequest takes.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Список планов лечения клиента (TREAT_PLACE_LIST): each TREATPLACE entry of the reply becomes a
 * TreatPlaceListItem; protocolId and treatCode open its report (TreatPlaceLoadRequest).
 */
public class TreatPlaceListRequest extends CustomProtocolRequest {

    /**
     * One plan row. A field absent from the reply keeps its default: an empty string, or null for
     * treatDate.
     */
    public class TreatPlaceListItem extends CustomCheckDataItem {
        public String protocolId = "";
        public String treatCode = "";
        public Date treatDate = null;
        public String treatName = "";
        public String filial = "";
        public String fName = "";
        public String depNum = "";
        public String depName = "";
        public String dCode = "";
        public String dName = "";

        /**
         * Each item owns its own formatter, used only for display as day.month.year.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * With a date this gives the formatted date, a space, then treatName. Without a date it
         * gives treatName alone, with no leading space.
         */
        public String getRecName() {
            return (treatDate != null ? ViewDateFormat.format(treatDate) + " " : "") + treatName;
        }

        /**
         * fName on the first line, then dName and depName joined by a comma. Empty fields still
         * leave their separators, so an all-empty item gives a newline followed by ", ".
         */
        public String getRecComment() {
            return fName + "\n" + dName + ", " + depName;
        }
    }

    /**
     * bDate through lastRow, plus extpCode, are optional filters: a null leaves its element out of
     * the request.
     */
    public Date bDate = null;
    public Date fDate = null;
    public String filial = null;
    public String depNum = null;
    public String dCode = null;
    public Integer firstRow = null;
    public Integer lastRow = null;
    /**
     * Always sent, as an empty PCODE element when unset.
     */
    public String pCode = "";
    public String extpCode = null;

    /**
     * Filled in reply order; getTreatPlaceList hands out a read-only view that still shows items
     * added later.
     */
    private ArrayList<TreatPlaceListItem> treatPlaceList = new ArrayList<>();

    public List<TreatPlaceListItem> getTreatPlaceList() {
        return Collections.unmodifiableList(treatPlaceList);
    }

    public TreatPlaceListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "TREAT_PLACE_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        // Dates go through RequestDateFormat, the same formatter readResponseParams uses to parse
        // TREATDATE.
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

    @Override
    public void readResponseParams(XMLItem responseItem) throws ParseException {
        // findItemList returns direct children only, so TREATPLACE must sit right under the
        // response element. With no TREATPLACE element the loop adds nothing.
        for (XMLItem xml : responseItem.findItemList("TREATPLACE")) {
            TreatPlaceListItem item = new TreatPlaceListItem();
            XMLItem field;
            if ((field = xml.findItem("PROTOCOLID")) != null) item.protocolId = field.value;
            if ((field = xml.findItem("TREATCODE")) != null) item.treatCode = field.value;
            // A TREATDATE that RequestDateFormat cannot parse throws ParseException. This stops
            // the loop, and items added before it stay in the list.
            if ((field = xml.findItem("TREATDATE")) != null) item.treatDate = RequestDateFormat.parse(field.value);
            if ((field = xml.findItem("TREATNAME")) != null) item.treatName = field.value;
            if ((field = xml.findItem("FILIAL")) != null) item.filial = field.value;
            if ((field = xml.findItem("FNAME")) != null) item.fName = field.value;
            if ((field = xml.findItem("DEPNUM")) != null) item.depNum = field.value;
            if ((field = xml.findItem("DEPNAME")) != null) item.depName = field.value;
            if ((field = xml.findItem("DCODE")) != null) item.dCode = field.value;
            if ((field = xml.findItem("DNAME")) != null) item.dName = field.value;
            readCheckData(xml, item);
            // The item is added only after all its fields and readCheckData are done.
            treatPlaceList.add(item);
        }
    }

    @Override
    public void loadListView(ExtendedList listView) {
        listView.add(new ExtendedListHeader("Планы лечения"));
        for (TreatPlaceListItem item : treatPlaceList) {
            // The item object itself goes into the row. Its image comes from getLetterImage, given
            // depName and the placeholder drawable.
            listView.add(new ExtendedListImageItem(item.getRecName(), item.getRecComment(), item,
                    getImageController().getLetterImage(item.depName, R.drawable.reserve_placeholder)));
        }
    }
}
