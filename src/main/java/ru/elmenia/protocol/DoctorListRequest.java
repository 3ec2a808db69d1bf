/*
 * Builds the doctor-list request and turns its reply into a list of doctors grouped by department.
 * writeRequestParams copies the public filter fields into the request XML. readResponseParams
 * turns each GETDOCTORLIST entry into a DoctorItem, with optional price and rating blocks. Each
 * item is either appended to doctorList or merged into a matching entry already there.
 * loadListView then walks doctorList in order and adds a department header before each run of
 * doctors. doctorList is only added to, never cleared in this class, so repeated reads accumulate.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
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

public class DoctorListRequest extends CustomProtocolRequest {
    /**
     * Rating block read from RATE_INFO. loadListView shows rateValue only when markValue is above
     * zero, so a rating backed by no marks stays hidden.
     */
    public class DoctorRateInfo {
        public Double rateValue = 0.0;
        public Integer markValue = 0;
    }

    /**
     * Price block read from PRICE_INFO. Of these fields, loadListView displays only sPrice.
     */
    public class DoctorListPriceInfo {
        public String schId = "";
        public String kodOper = "";
        public String schName = "";
        public Double sPrice = 0.0;
        public Double discPercent = 0.0;
        public Double discPrice = 0.0;
    }

    /**
     * One doctor row. String fields default to "" so the equals and isEmpty checks in merging and
     * header grouping need no null guard. priceInfo and rateInfo stay null when the reply lacks
     * their block.
     */
    public class DoctorItem extends CustomCheckDataItem {
        public DoctorItem() {};

        /**
         * In merge mode this can become a comma-joined list, for example "10" then "22" gives
         * "10,22".
         */
        public String dCode = "";

        public String dName = "";
        public String depNum = "";
        public String depName = "";
        public String sectorNameList = "";
        public String filial = "";
        public String cashId = "";
        public String fName = "";
        public String profId = "";
        public String dComment = "";
        /**
         * Stays null when NEARESTDATE is absent, and getComment then adds no date line.
         */
        public Date nearestDate;
        public String mediaId = "";

        public DoctorListPriceInfo priceInfo = null;
        public DoctorRateInfo rateInfo = null;

        /**
         * Display pattern with two-digit day and month and a four-digit year, separated by dots.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Appends the nearest-date line to dComment. The newline goes in only when dComment is
         * non-empty, so an empty comment yields just the date line, and with neither present the
         * result is "".
         */
        String getComment(){
            String comment = dComment;
            if (nearestDate != null)
                comment += (comment.isEmpty() ? "" : "\n") + "Ближайшая дата приема: " + ViewDateFormat.format(nearestDate);
            return comment;
        }
    }

    public String filList = "";
    public String cashList = "";
    public String depList = "";
    public Integer viewType = 0;
    public Integer onlineMode = 0;
    /**
     * Not sent to the server. Together with onlineMode > 0, it only decides whether
     * readResponseParams merges rows with the same name and media.
     */
    public Boolean onlineMergeMode = false;
    public String doctList = "";
    public Date bDate = null;
    public Date fDate = null;
    public Integer firstRow = 0;
    public Integer lastRow = 0;
    public Integer viewInWeb = 0;
    public String pCode = null;
    public String extpCode = null;

    private ArrayList<DoctorItem> doctorList= new ArrayList<>();
    /**
     * Read-only view of the live list: later reads show through it, and the DoctorItem objects in
     * it can still be changed.
     */
    public List<DoctorItem> getDoctorList(){ return Collections.unmodifiableList(doctorList); };

    public DoctorListRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem requestParams){
        // Each field becomes a child element under the tag shown. Date fields are formatted with
        // the inherited RequestDateFormat.
        requestParams.addItems(
                new XMLItem("FILLIST", filList, true),
                new XMLItem("CASHLIST", cashList, true),
                new XMLItem("DEPLIST", depList),
                new XMLItem("VIEWTYPE", viewType),
                new XMLItem("DOCTLIST", doctList, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("DOCTLIST", doctList, true),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("VIEWINWEB", viewInWeb),
                new XMLItem("EXTPCODE", extpCode, true),
                new XMLItem("ONLINEMODE", onlineMode, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true)
        );
    }

    /**
     * Linear search for an existing item with the same dName and mediaId. On a match, only the new
     * dCode is kept, appended after a comma. Its department, price, rating and other fields are
     * dropped. Otherwise the item is added as a new row.
     */
    private void mergeDoctorItem(DoctorItem item){
        for(DoctorItem doctItem : doctorList){
            if(doctItem.dName.equals(item.dName) && doctItem.mediaId.equals(item.mediaId)){
                doctItem.dCode += "," + item.dCode;
                return;
            }
        }
        doctorList.add(item);
    }

    @Override
    public void readResponseParams(XMLItem responseParams) throws ParseException {
        for(XMLItem doctItem : responseParams.findItemList("GETDOCTORLIST"))
        {
            DoctorItem newDoctItem = new DoctorItem();
            XMLItem item = doctItem.findItem("DCODE");
            if (item != null)
                newDoctItem.dCode = item.value;
            item = doctItem.findItem("DNAME");
            if (item != null)
                newDoctItem.dName = item.value;
            item = doctItem.findItem("DEPNUM");
            if (item != null)
                newDoctItem.depNum = item.value;
            item = doctItem.findItem("DEPNAME");
            if (item != null)
                newDoctItem.depName = item.value;
            item = doctItem.findItem("SECTORNAMELIST");
            if (item != null)
                newDoctItem.sectorNameList = item.value;
            item = doctItem.findItem("FILIAL");
            if (item != null)
                newDoctItem.filial = item.value;
            item = doctItem.findItem("CASHID");
            if (item != null)
                newDoctItem.cashId = item.value;
            item = doctItem.findItem("FNAME");
            if (item != null)
                newDoctItem.fName = item.value;
            item = doctItem.findItem("PROFID");
            if (item != null)
                newDoctItem.profId = item.value;
            item = doctItem.findItem("COMMENT");
            if (item != null)
                newDoctItem.dComment = item.value;
            item = doctItem.findItem("NEARESTDATE");
            // A value not in RequestDateFormat's pattern throws ParseException out of the method.
            // Items read before it remain in doctorList.
            if (item != null)
                newDoctItem.nearestDate = RequestDateFormat.parse(item.value);
            item = doctItem.findItem("MEDIAID");
            if (item != null)
                newDoctItem.mediaId = item.value;
            // Runs after DEPNAME is read, so both a missing and an empty department get this
            // fallback label. This also ensures loadListView never sees an empty depName and
            // always emits a header for the first row.
            if (newDoctItem.depName.isEmpty()){
                newDoctItem.depName = "Неизвестное отделение";
            }
            item = doctItem.findItem("PRICE_INFO");
            if (item != null) {
                // Built only when the block is present. Double.parseDouble throws
                // NumberFormatException on empty or non-numeric text.
                newDoctItem.priceInfo = new DoctorListPriceInfo();

                XMLItem priceFld = item.findItem("SCHID");
                if (priceFld != null)
                    newDoctItem.priceInfo.schId = priceFld.value;
                priceFld = item.findItem("KODOPER");
                if (priceFld != null)
                    newDoctItem.priceInfo.kodOper = priceFld.value;
                priceFld = item.findItem("SCHNAME");
                if (priceFld != null)
                    newDoctItem.priceInfo.schName = priceFld.value;
                priceFld = item.findItem("SPRICE");
                if (priceFld != null)
                    newDoctItem.priceInfo.sPrice = Double.parseDouble(priceFld.value);
                priceFld = item.findItem("DISCPERCENT");
                if (priceFld != null)
                    newDoctItem.priceInfo.discPercent = Double.parseDouble(priceFld.value);
                priceFld = item.findItem("DISCPRICE");
                if (priceFld != null)
                    newDoctItem.priceInfo.discPrice = Double.parseDouble(priceFld.value);
            }
            item = doctItem.findItem("RATE_INFO");
            if (item != null) {
                newDoctItem.rateInfo = new DoctorRateInfo();

                XMLItem rateFld = item.findItem("RATEVALUE");
                if (rateFld != null)
                    newDoctItem.rateInfo.rateValue = Double.parseDouble(rateFld.value);
                // The server's MARKNUMBER is stored as markValue; Integer.parseInt rejects
                // fractional text such as "3.0".
                rateFld = item.findItem("MARKNUMBER");
                if (rateFld != null)
                    newDoctItem.rateInfo.markValue = Integer.parseInt(rateFld.value);
            }
            readCheckData(doctItem, newDoctItem);
            // Without both flags, rows for the same doctor stay separate.
            if (onlineMergeMode && onlineMode > 0)
                mergeDoctorItem(newDoctItem);
            else
                doctorList.add(newDoctItem);
        }
    }

    @Override
    public void loadListView(ExtendedList extListView){
        // A header is emitted whenever depName differs from the previous row's. Grouping therefore
        // relies on the reply being ordered by department: departments A, B, A give three headers.
        String prevDepName = "";
        for(DoctorItem doctorItem : doctorList)
        {
            if (!doctorItem.depName.equals(prevDepName)){
                extListView.add(new ExtendedListHeader(doctorItem.depName));
                prevDepName = doctorItem.depName;
            }
            // The placeholder drawable is paired with the URL built from mediaId by
            // getMediaImageUrl.
            ExtendedListImageItem newItem = new ExtendedListImageItem(doctorItem.dName, doctorItem.getComment(), doctorItem, R.drawable.doctor_placeholder, getMediaImageUrl(doctorItem.mediaId));
            if (doctorItem.rateInfo != null && doctorItem.rateInfo.markValue > 0)
                newItem.rateValue = String.valueOf(doctorItem.rateInfo.rateValue);
            // "#.####" drops trailing zeros and keeps at most four decimals: 1500.0 gives "1500"
            // and 1234.56789 gives "1234.5679".
            if (doctorItem.priceInfo != null && doctorItem.priceInfo.sPrice != 0) {
                DecimalFormat priceFormatter = new DecimalFormat("#.####");
                newItem.priceValue = priceFormatter.format(doctorItem.priceInfo.sPrice);
            }
            extListView.add(newItem);
        }
    }

    @Override
    public String getMessageCode() { return "GET_DOCTOR_LIST"; }
}
