/*
 * Builds and reads the SCHEDULE_LIST exchange. writeRequestParams adds the period bounds BDATE and
 * FDATE and EXTPCODE to the request XML. readResponseParams turns each SCHEDULEREC element into a
 * ScheduleListItem and appends it to scheduleList. loadListView renders that list into an
 * ExtendedList, inserting a date header whenever the date changes, and each ScheduleListItem
 * formats its own time range, date and patient line. The constructor hands both controllers to the
 * base class, and the image controller supplies each row's picture.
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

// операция SCHEDULE_LIST
public class ScheduleListRequest extends CustomProtocolRequest {

    // Свойства запроса
    public Date bDate = null;
    /**
     * bDate and fDate must both be non-null before writeRequestParams, which formats them with
     * RequestDateFormat.
     */
    public Date fDate = null;
    public String extpCode = "";

    // Результаты запроса
    private ArrayList<ScheduleListItem> scheduleList = new ArrayList<ScheduleListItem>();

    /**
     * A read-only view over the live list, so records added by a later readResponseParams show
     * through it.
     */
    public List<ScheduleListItem> getScheduleList(){
        return Collections.unmodifiableList(scheduleList);
    }

    // Конструктор
    public ScheduleListRequest(SchedController sc, ImageController ic){
        super(sc, ic);
    }

    // запись параметров запроса
    @Override
    public void writeRequestParams(XMLItem requestXML) {
        requestXML.addItems(
                new XMLItem("BDATE", RequestDateFormat.format(bDate)),
                new XMLItem("FDATE", RequestDateFormat.format(fDate)),
                new XMLItem("EXTPCODE", extpCode));
    }

    // чтение параметров ответа
    @Override
    public void readResponseParams(XMLItem rootXML) throws ParseException {
        // цикл по записям расписания
        for (XMLItem recXML : rootXML.findItemList("SCHEDULEREC"))
        {
            // A missing tag leaves the item's default. A non-numeric hour or minute throws
            // NumberFormatException and a bad date throws ParseException, which stops the loop,
            // and records added before that stay in the list.
            ScheduleListItem item = new ScheduleListItem();
            XMLItem tmp;

            // идентификатор записи / интервала
            if ((tmp = recXML.findItem("SCHEDID")) != null) { item.schedId = tmp.value; }
            // дата записи
            if ((tmp = recXML.findItem("WORKDATE")) != null) { item.workDate = RequestDateFormat.parse(tmp.value); }
            if ((tmp = recXML.findItem("DCODE")) != null) { item.dCode = tmp.value; }

            // расписание - время начала
            if ((tmp = recXML.findItem("BHOUR")) != null) { item.bHour = Integer.parseInt(tmp.value); }
            if ((tmp = recXML.findItem("BMIN")) != null) { item.bMin = Integer.parseInt(tmp.value); }
            // расписание - время окончания
            if ((tmp = recXML.findItem("FHOUR")) != null) { item.fHour = Integer.parseInt(tmp.value); }
            if ((tmp = recXML.findItem("FMIN")) != null) { item.fMin = Integer.parseInt(tmp.value); }

            // данные об отделении
            if ((tmp = recXML.findItem("DEPNUM")) != null) { item.depNum = tmp.value; }
            if ((tmp = recXML.findItem("DEPNAME")) != null) { item.depName = tmp.value; }
            if ((tmp = recXML.findItem("FILIAL")) != null) { item.filial = tmp.value; }
            if ((tmp = recXML.findItem("FNAME")) != null) { item.fName = tmp.value; }

            // данные о пациенте
            if ((tmp = recXML.findItem("PCODE")) != null) { item.pCode = tmp.value; }
            if ((tmp = recXML.findItem("PNAME")) != null) { item.pName = tmp.value; }
            if ((tmp = recXML.findItem("PBIRTHDATE")) != null) { item.pBirthDate = RequestDateFormat.parse(tmp.value); }

            // данные для проверки
            readCheckData(recXML, item);

            // Records are appended, so parsing twice on the same instance accumulates entries.
            scheduleList.add(item);
        }
    }

    // заполнение списка
    @Override
    public void loadListView(ExtendedList view)
    {
        // Starts empty so the first record always gets a header. A header is added only on a
        // change, so grouping depends on record order: dates A, A, B, A give headers A, B, A.
        String lastDate = "";
        String curDate;

        for (ScheduleListItem rec : scheduleList)
        {
            // getDateText formats workDate, so every record needs a WORKDATE value.
            curDate = rec.getDateText();

            if (!curDate.equals(lastDate))
            {
                lastDate = curDate;
                view.add(new ExtendedListHeader(lastDate));
            }

            // The row's title is the time range and its subtitle the patient line, and it holds
            // the record itself; the image is asked for by patient name, with the
            // reserve_placeholder drawable passed as well.
            view.add(new ExtendedListImageItem(
                    rec.getIntervalName(),
                    rec.getIntervalComment(),
                    rec,
                    getImageController().getLetterImage(rec.pName, R.drawable.reserve_placeholder)));
        }
    }

    // код сообщения
    @Override
    public String getMessageCode(){
        // The operation code that identifies this request to the base class.
        return "SCHEDULE_LIST";
    }

    // элемент списка расписания
    public class ScheduleListItem extends CustomCheckDataItem {
        public String schedId = "";
        /**
         * Stays null when WORKDATE is missing from the record.
         */
        public Date workDate;
        public String dCode = "";
        public Integer bHour = 0;
        public Integer bMin = 0;
        public Integer fHour = 0;
        public Integer fMin = 0;
        public String depNum = "";
        public String depName = "";
        public String filial = "";
        public String fName = "";
        public String pCode = "";
        public String pName = "";
        public Date pBirthDate = null;

        /**
         * Each item has its own Calendar, reused by getYear, in the default time zone and locale.
         */
        private final Calendar cal = Calendar.getInstance();
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Pads only one-character strings: 7 gives "07" and 12 stays "12".
         */
        private String getZeroPaddedTime(Integer val)
        {
            String s = val.toString();
            return (s.length() == 1) ? "0" + s : s;
        }

        /**
         * For example, bHour 9, bMin 5, fHour 10, fMin 30 give "09:05 - 10:30".
         */
        public String getTimeInterval(){
            return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin) +
                    " - " + getZeroPaddedTime(fHour) + ":" + getZeroPaddedTime(fMin);
        }

        public String getDateText(){ return ViewDateFormat.format(workDate); }
        public String getIntervalName(){
            return getTimeInterval();
        }
        /**
         * Returns an empty string when there is no birth date, so the comment then ends after its
         * label.
         */
        private String getYear()
        {
            if (pBirthDate != null)
            {
                cal.setTime(pBirthDate);
                return String.valueOf(cal.get(Calendar.YEAR));
            }
            return "";
        }
        public String getIntervalComment(){
            // Two lines joined by a newline: the patient's name, then the birth year from getYear.
            return "Пациент: " + pName + "\nГод рождения: " + getYear();
        }
    }
}
