/*
 * Builds a DOCT_SCHEDULE message from a date range and EXTPCODE, turns each DOCTSCHED element of
 * the reply into a DoctScheduleItem, and renders the items into an ExtendedList under month
 * headers. Callers set bDate, fDate and extpCode before writeRequestParams. readResponseParams
 * fills the private list read by loadListView and getDoctScheduleList. Each item's second display
 * line shows fName and depName rather than a free-slot count, and each item keeps a Calendar that
 * its lookups reset from wDate.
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
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DoctScheduleRequest extends CustomProtocolRequest {
	
	public Date bDate = new Date();
	public Date fDate = new Date();
	/**
	 * Null unless the caller sets it; passed unchanged to the EXTPCODE item.
	 */
	public String extpCode = null;
	
	/**
	 * Grows only through readResponseParams, one entry per DOCTSCHED element, in reply order.
	 */
	private ArrayList<DoctScheduleItem> doctScheduleList = new ArrayList<DoctScheduleItem>();
	
	public List<DoctScheduleItem> getDoctScheduleList() {
		return Collections.unmodifiableList(doctScheduleList);
	}

	public DoctScheduleRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem xmlRequestMessage) {
		xmlRequestMessage.addItems(new XMLItem("BDATE", RequestDateFormat.format(bDate)),
				new XMLItem("FDATE", RequestDateFormat.format(fDate)),
				new XMLItem("EXTPCODE", extpCode));
	}

	@Override
	public void readResponseParams(XMLItem xmlResponseMessage) throws ParseException {
		// Absent tags keep the field defaults; wDate in particular stays null, while getMonthName
		// and getDayOfWeekName need it set.
		List<XMLItem> xmlInterval = xmlResponseMessage.findItemList("DOCTSCHED"); 
		for (XMLItem xmlItem: xmlInterval) {
			DoctScheduleItem schedItem = new DoctScheduleItem();
			XMLItem item;
			
			item = xmlItem.findItem("SCHEDIDENT");
			if (item != null) schedItem.schedIdent = item.value;
			
			item = xmlItem.findItem("RNUM");
			if (item != null) schedItem.rNum = item.value;
			
			item = xmlItem.findItem("WDATE");
			// Malformed dates or numbers throw ParseException or NumberFormatException and stop
			// the loop, leaving earlier items in the list.
			if (item != null) schedItem.wDate = RequestDateFormat.parse(item.value);
			
			item = xmlItem.findItem("BEGHOUR");
			if (item != null) schedItem.begHour = Integer.parseInt(item.value);

			item = xmlItem.findItem("BEGMIN");
			if (item != null) schedItem.begMin = Integer.parseInt(item.value);

			item = xmlItem.findItem("ENDHOUR");
			if (item != null) schedItem.endHour = Integer.parseInt(item.value);

			item = xmlItem.findItem("ENDMIN");
			if (item != null) schedItem.endMin = Integer.parseInt(item.value);

			item = xmlItem.findItem("DEPNUM");
			if (item != null) schedItem.depNum = item.value;
			
			item = xmlItem.findItem("DEPNAME");
			if (item != null) schedItem.depName = item.value;
			
			item = xmlItem.findItem("FILIAL");
			if (item != null) schedItem.filial = item.value;
			
			item = xmlItem.findItem("FNAME");
			if (item != null) schedItem.fName = item.value;

			readCheckData(xmlItem, schedItem);
			
			// Appends, so a second call adds to the earlier results rather than replacing them.
			doctScheduleList.add(schedItem);
		}
	}

	@Override
	public void loadListView(ExtendedList listView) {
		// A header is added on each change of month name from the previous item, and the empty
		// start forces one for the first item; the grouping follows reply order, so items from the
		// same month are grouped only when they arrive next to each other.
		String prevMonthName = "";
		for (DoctScheduleItem schedItem : doctScheduleList) {
			String monthName = schedItem.getMonthName();
			if (!monthName.equals(prevMonthName)) {
				listView.add(new ExtendedListHeader(monthName));
				prevMonthName = monthName;
			}
			// The item's cal was just set to wDate by getMonthName and is passed on with it.
			listView.add(new ExtendedListImageItem(schedItem.getIntervalName(), schedItem.getIntervalComment(), schedItem, getImageController().getWeekDayImage(schedItem.wDate, schedItem.cal)));
		}
	}

	@Override
	public String getMessageCode() {
		return "DOCT_SCHEDULE";
	}

	public class DoctScheduleItem extends CustomCheckDataItem {
		public String schedIdent = "";
		public String rNum = "";
		public Date wDate;
		public Integer begHour = 0;
		public Integer begMin = 0;
		public Integer endHour = 0;
		public Integer endMin = 0;
		public String depNum = "";
		public String depName = "";
		public String filial = "";
		public String fName = "";
		
		/**
		 * Per-item scratch Calendar, overwritten from wDate by each month or weekday lookup.
		 */
		private final Calendar cal;
		private final SimpleDateFormat ViewDateFormat;
		
		public DoctScheduleItem() {
			cal = Calendar.getInstance();
			ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		}
		
		/**
		 * Pads single digits to two characters: 7 becomes "07" and 30 stays "30".
		 */
		private String getZeroPaddedTime(Integer i) {
			String result = i.toString();
			return result.length() == 1  ? "0" + result : result;	
		}
		
		private String getTimeInterval() {
			return 
				getZeroPaddedTime(begHour) + ":" + getZeroPaddedTime(begMin) + " - " + 
				getZeroPaddedTime(endHour) + ":" + getZeroPaddedTime(endMin);
		}
		
		/**
		 * Joins fName and depName; when both tags are absent, the defaults give just ", ".
		 */
		public String getIntervalLabel() {
			return fName + ", " + depName;
		}
		
		public String getIntervalName() {
			return ViewDateFormat.format(wDate);
		}
		
		/**
		 * Gives the weekday name, the range such as "08:00 - 08:30", then a newline and the fName,
		 * depName label.
		 */
		public String getIntervalComment() {
			return getDayOfWeekName() + " " + getTimeInterval() + "\n" + getIntervalLabel();
		}
		
		public String getMonthName() {
			cal.setTime(wDate);
			// Matches zero-based Calendar.MONTH against the named constants; an unmatched value
			// yields an empty string.
			switch (cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY:	return "Январь";
			case Calendar.FEBRUARY: return "Февраль";
			case Calendar.MARCH:	return "Март";
			case Calendar.APRIL:	return "Апрель";
			case Calendar.MAY:		return "Май";
			case Calendar.JUNE:		return "Июнь";
			case Calendar.JULY:		return "Июль";
			case Calendar.AUGUST:	return "Август";
			case Calendar.SEPTEMBER:return "Сентябрь";
			case Calendar.OCTOBER:	return "Октябрь";
			case Calendar.NOVEMBER: return "Ноябрь";
			case Calendar.DECEMBER: return "Декабрь";
			}
			return "";
		}
		
		public String getDayOfWeekName() {
			cal.setTime(wDate);
			// Maps DAY_OF_WEEK, where Sunday is 1, to a weekday name; any other value returns an
			// empty string.
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:	return "Воскресенье";
			case Calendar.MONDAY:	return "Понедельник";
			case Calendar.TUESDAY:	return "Вторник";
			case Calendar.WEDNESDAY: return "Среда";
			case Calendar.THURSDAY: return "Четверг";
			case Calendar.FRIDAY:	return "Пятница";
			case Calendar.SATURDAY: return "Суббота";
			}
			return "";
		}
	}
}
