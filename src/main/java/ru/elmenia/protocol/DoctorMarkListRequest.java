/*
 * Fetches the marks left for one doctor and shows them as a list under one header.
 * writeRequestParams sends dCode under DOCTLIST with the optional pCode and extpCode.
 * readResponseParams stores each GETMARKLIST entry as raw strings in doctorMarkItems. loadListView
 * converts the date and mark only when building the rows, choosing an icon per mark.
 */
package ru.elmenia.protocol;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DoctorMarkListRequest extends CustomProtocolRequest {

    /**
     * All fields keep the server text unchanged. Conversion to a date and an integer mark happens
     * only in loadListView.
     */
    public class DoctorMarkItem extends CustomCheckDataItem {
        public DoctorMarkItem() {};

        public String markId = "";
        public String markDate = "";
        public String markValue = "";
        public String markComment = "";
    }

    public String dCode = "";
    public String dName = "";
    public String pCode = null;
    public String extpCode = null;
    private ArrayList<DoctorMarkItem> doctorMarkItems = new ArrayList<>();

    public DoctorMarkListRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem requestParams){
        // The single doctor code goes under the DOCTLIST tag.
        requestParams.addItems(new XMLItem("DOCTLIST", dCode), new XMLItem("PCODE", pCode, true), new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem responseParams){
        // Each entry is appended in reply order; a missing field stays "".
        for(XMLItem docMarkItem : responseParams.findItemList("GETMARKLIST")) {
            DoctorMarkItem newDoctMarkItem = new DoctorMarkItem();
            XMLItem item = docMarkItem.findItem("MARKID");
            if(item != null)
                newDoctMarkItem.markId = item.value;
            item = docMarkItem.findItem("MARKDATE");
            if(item != null)
                newDoctMarkItem.markDate = item.value;
            item = docMarkItem.findItem("MARKCOMMENT");
            if(item != null)
                newDoctMarkItem.markComment = item.value;
            item = docMarkItem.findItem("MARKVALUE");
            if(item != null)
                newDoctMarkItem.markValue = item.value;
            doctorMarkItems.add(newDoctMarkItem);
        }
    }

    /**
     * Returns the live list, so callers see later reads and can modify it.
     */
    public ArrayList<DoctorMarkItem> getDoctorMarkItems(){ return doctorMarkItems; }

    @Override
    public void loadListView(ExtendedList extListView){
        // Added before the loop, so an empty list still shows this header with no rows under it.
        extListView.add(new ExtendedListHeader("Отзывы"));
        for(DoctorMarkItem docMarkItem : doctorMarkItems) {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            DateFormat viewDf = new SimpleDateFormat("dd.MM.yyyy");
            Date date = null;
            try {
                // markDate is expected as yyyyMMdd. A parse failure is only logged, and the row
                // shows the date as it came.
                date = df.parse(String.valueOf(docMarkItem.markDate));
            } catch(ParseException e){
                e.printStackTrace();
            }
            // An empty markDate also fails to parse, so its row shows an empty date.
            String docMarkDate = date == null ? docMarkItem.markDate : viewDf.format(date);
            // The mark is parsed as a Double and then truncated, so "4.0" and "4.7" both give 4.
            // A missing mark counts as 0; non-numeric text throws NumberFormatException.
            int markValue = docMarkItem.markValue.isEmpty() ? 0 : Double.valueOf(docMarkItem.markValue).intValue();
            // Marks 1 to 10 map to their own icons. Anything else, such as 0 from a missing mark,
            // a negative or "11", falls to the placeholder.
            switch (markValue){
                case 1:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.one));
                    break;
                case 2:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.two));
                    break;
                case 3:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.three));
                    break;
                case 4:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.four));
                    break;
                case 5:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.five));
                    break;
                case 6:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.six));
                    break;
                case 7:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.seven));
                    break;
                case 8:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.eight));
                    break;
                case 9:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.nine));
                    break;
                case 10:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.ten));
                    break;
                default:
                    extListView.add(new ExtendedListImageItem(docMarkDate, docMarkItem.markComment, docMarkItem, R.drawable.doctor_placeholder));
            }
         }
    }

    @Override
    public String getMessageCode() { return "GET_DOCTOR_MARK_LIST"; }
}
