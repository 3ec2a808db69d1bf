/*
 * Builds a schedule request from department, doctor and cash lists, a date range and patient
 * options, then turns the XML reply into a flat list of ScheduleItem intervals, one per INTERVAL
 * element. writeRequestParams fills the outgoing message. readResponseParams walks the DEP, DOCT,
 * WRDATE, SCHEDINT and INTERVAL nesting and appends items to scheduleList. loadListView then shows
 * those items under a header. showFreeIntervals and extpCode shape all three steps: they decide
 * whether patient data is requested and read, and which intervals are listed.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ScheduleRequest extends CustomProtocolRequest {

    /**
     * One time slot on one work date for one doctor. Fields left unset by the reply keep their
     * defaults: empty strings, zero times and null dates.
     */
    public class ScheduleItem extends CustomCheckDataItem {

        /**
         * Formats begin and end as HH:MM. For example, 9:05 to 10:30 gives "09:05 - 10:30".
         */
        public String getTimeInterval() {
            return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin)
                    + " - "
                    + getZeroPaddedTime(fHour) + ":" + getZeroPaddedTime(fMin);
        }

        public String getDateText() {
            return ViewDateFormat.format(wDate);
        }

        public String getIntervalName() {
            return getTimeInterval();
        }

        /**
         * Used as the list row's second line. It combines the formatted work date with
         * getDuration.
         */
        public String getIntervalComment() {
            String res = "Дата: " + ViewDateFormat.format(wDate);
            res = res + "\nПродолжительность: " + getDuration() + " мин.";
            return res;
        }

        /*
         * datetime & lasting
         */
        public int getDuration() {
            // Minutes from begin to end on the same day. For example, 09:30 to 10:15 gives 615 -
            // 570 = 45.
            return fHour * 60 + fMin - (bHour * 60 + bMin);
        }

        /**
         * Adds bHour hours and bMin minutes to wDate. When wDate is the start of a day, 9:30
         * yields 09:30 on that day.
         */
        public Date getStartDateTime() {
            Calendar cal = Calendar.getInstance();
            cal.setTime(wDate);
            cal.add(Calendar.HOUR, bHour);
            cal.add(Calendar.MINUTE, bMin);
            return cal.getTime();
        }

        /**
         * Same as getStartDateTime, but uses the finish fields fHour and fMin.
         */
        public Date getEndDateTime() {
            Calendar cal = Calendar.getInstance();
            cal.setTime(wDate);
            cal.add(Calendar.HOUR, fHour);
            cal.add(Calendar.MINUTE, fMin);
            return cal.getTime();
        }


        public String dCode = "";

        /**
         * Copied from the enclosing WRDATE element's WDATE. It stays null if that tag is absent.
         */
        public Date wDate;

        public String schedIdent = "";

        /**
         * Время начала интервала
         */
        public Integer bHour = 0;
        public Integer bMin = 0;

        /**
         * Время окончания интервала
         */
        public Integer fHour = 0;
        public Integer fMin = 0;

        /**
         * Compared against 1 by listItemVisible when only free intervals are shown.
         */
        public Integer freeType = 0;

        /**
         * This field and the patient fields below are filled only when getShowPatientInfo was true
         * during parsing.
         */
        public String schedId = "";

        public String pCode = "";
        public String pName = "";
        public Date pBirthDate;
        public String pPhone = "";

        /**
         * Pads only one-character values. For example, 7 becomes "07", while 12 and 123 are left
         * unchanged.
         */
        private String getZeroPaddedTime(Integer value) {
            String res = value.toString();
            if (res.length() == 1) {
                res = "0" + res;
            }
            return res;
        }

        /**
         * Each item holds its own formatter instance, so items do not share formatter state.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    }

    public ScheduleRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    /**
     * Sent verbatim as INDEPLIST. INDOCTLIST and INCASHLIST are sent the same way from the next
     * two fields.
     */
    public String depList = "";
    public String doctList = "";
    public String cashList = "";
    public Date bDate = new Date();
    public Date fDate = new Date();

    public String pCode = null;
    public String extpCode = null;

    public Integer onlineMode = 0;
    public Boolean showFreeIntervals = false;
    public Integer authMode = 0;

    /**
     * True only when an external patient code is set and the view is not limited to free
     * intervals. The same value is sent as SHOWPATIENTINFO and also gates reading of patient
     * fields, so request and parsing agree.
     */
    private Boolean getShowPatientInfo() {
        return (extpCode != null && !showFreeIntervals);
    }

    @Override
    public void writeRequestParams(XMLItem item) {
        // Both dates are formatted with the inherited RequestDateFormat. The reply's WDATE and
        // PBIRTHDATE are parsed with the same formatter.
        item.addItems(new XMLItem[]{
                new XMLItem("INDEPLIST", depList),
                new XMLItem("INDOCTLIST", doctList),
                new XMLItem("BDATE", RequestDateFormat.format(bDate)),
                new XMLItem("FDATE", RequestDateFormat.format(fDate)),
                new XMLItem("INCASHLIST", cashList, true),
                new XMLItem("AUTHMODE", authMode, true),
                new XMLItem("SHOWPATIENTINFO", getShowPatientInfo(), true),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("EXTPCODE", extpCode, true),
                new XMLItem("ONLINEMODE", onlineMode, true)
        });
    }

    /**
     * readResponseParams appends to this list without clearing it, so a second parse adds to the
     * earlier entries.
     */
    private ArrayList<ScheduleItem> scheduleList = new ArrayList<>();

    /**
     * Returns a read-only view, so later additions to scheduleList show through it.
     */
    public List<ScheduleItem> getScheduleList() {
        return Collections.unmodifiableList(scheduleList);
    }

    @Override
    public void readResponseParams(XMLItem item) throws ParseException {
        /*
         * Схема:

         DEP
         DOCT (DCODE)
         WRDATE (WDATE)
         SCHEDINT (SCHEDIDENT)
         INTERVAL * (BHOUR, BMIN, FHOUR, FMIN, FREETYPE, SCHEDID, PCODE, PNAME, PBIRTHDATE, PPHONE)
         */

        Boolean showPatientInfo = getShowPatientInfo();

        // This local list shadows the depList request field within this method.
        List<XMLItem> depList = item.findItemList("DEP");
        for (XMLItem dep : depList) {
            List<XMLItem> doctList = dep.findItemList("DOCT");
            for (XMLItem doct : doctList) {
                List<XMLItem> wrDateList = doct.findItemList("WRDATE");
                for (XMLItem wrDate : wrDateList) {
                    List<XMLItem> schedIntervalList = wrDate.findItemList("SCHEDINT");
                    for (XMLItem schedIntervalItem : schedIntervalList) {
                        List<XMLItem> intervalList = schedIntervalItem.findItemList("INTERVAL");
                        for (XMLItem intervalItem : intervalList) {
                            // One item is created per INTERVAL element. The date, doctor code and
                            // schedule identifier are looked up again from the enclosing elements
                            // for every interval.
                            ScheduleItem scheduleItem = new ScheduleItem();
                            XMLItem wDateItem = wrDate.findItem("WDATE");
                            if (wDateItem != null) {
                                // A malformed date throws ParseException, which propagates out of
                                // this method and leaves the items added so far in place.
                                scheduleItem.wDate = RequestDateFormat.parse(wDateItem.value);
                            }
                            XMLItem dCodeItem = doct.findItem("DCODE");
                            if (dCodeItem != null) {
                                scheduleItem.dCode = dCodeItem.value;
                            }
                            XMLItem schedIdentItem = schedIntervalItem.findItem("SCHEDIDENT");
                            if (schedIdentItem != null) {
                                scheduleItem.schedIdent = schedIdentItem.value;
                            }
                            // A missing numeric tag keeps the default of 0. A non-numeric value
                            // makes Integer.parseInt throw NumberFormatException.
                            XMLItem bHourItem = intervalItem.findItem("BHOUR");
                            if (bHourItem != null) {
                                scheduleItem.bHour = Integer.parseInt(bHourItem.value);
                            }
                            XMLItem bMinItem = intervalItem.findItem("BMIN");
                            if (bMinItem != null) {
                                scheduleItem.bMin = Integer.parseInt(bMinItem.value);
                            }
                            XMLItem fHourItem = intervalItem.findItem("FHOUR");
                            if (fHourItem != null) {
                                scheduleItem.fHour = Integer.parseInt(fHourItem.value);
                            }
                            XMLItem fMinItem = intervalItem.findItem("FMIN");
                            if (fMinItem != null) {
                                scheduleItem.fMin = Integer.parseInt(fMinItem.value);
                            }
                            XMLItem freeTypeItem = intervalItem.findItem("FREETYPE");
                            if (freeTypeItem != null) {
                                scheduleItem.freeType = Integer.parseInt(freeTypeItem.value);
                            }

                            // Computed once before the loops. When false, SCHEDID and the patient
                            // tags are ignored even if present.
                            if (showPatientInfo) {
                                XMLItem schedIdItem = intervalItem.findItem("SCHEDID");
                                if (schedIdItem != null) {
                                    scheduleItem.schedId = schedIdItem.value;
                                }
                                XMLItem pCodeItem = intervalItem.findItem("PCODE");
                                if (pCodeItem != null) {
                                    scheduleItem.pCode = pCodeItem.value;
                                }
                                XMLItem pNameItem = intervalItem.findItem("PNAME");
                                if (pNameItem != null) {
                                    scheduleItem.pName = pNameItem.value;
                                }
                                XMLItem pBirthDateItem = intervalItem.findItem("PBIRTHDATE");
                                if (pBirthDateItem != null) {
                                    scheduleItem.pBirthDate = RequestDateFormat.parse(pBirthDateItem.value);
                                }
                                XMLItem pPhoneItem = intervalItem.findItem("PPHONE");
                                if (pPhoneItem != null) {
                                    scheduleItem.pPhone = pPhoneItem.value;
                                }
                            }

                            /*
                                Данные для проверки/записи
                             */
                            readCheckData(wrDate, scheduleItem);

                            // Items are added in document order: by department, doctor, date,
                            // schedule block, then interval.
                            scheduleList.add(scheduleItem);
                        }
                    }
                }
            }
        }

    }

    /**
     * In free-interval mode, only items with freeType 1 pass. Otherwise every parsed item is
     * shown.
     */
    private Boolean listItemVisible(ScheduleItem scheduleItem) {
        if (showFreeIntervals) {
            return scheduleItem.freeType == 1;
        } else {
            return true;
        }
    }

    @Override
    public void loadListView(ExtendedList extendedList) {
        // The header is added even if no item passes the filter.
        extendedList.add(new ExtendedListHeader("Выберите время"));
        for (ScheduleItem scheduleItem : scheduleList) {
            if (!listItemVisible(scheduleItem)) continue;
            // Each row carries the ScheduleItem itself as its payload, with the interval text as
            // title and the date and duration as comment.
            extendedList.add(new ExtendedListImageItem(scheduleItem.getIntervalName(), scheduleItem.getIntervalComment(), scheduleItem, R.drawable.schedule_placeholder));
        }
    }

    @Override
    public String getMessageCode() {
        // Fixed message code returned for this request type.
        return "SCHEDULE";
    }
}
