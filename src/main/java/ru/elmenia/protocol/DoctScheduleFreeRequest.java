/*
 * Builds a DOCT_SCHEDULE_FREE message from department, doctor and cash list filters plus a date
 * range, turns each SCHINTERVAL element of the reply into a DoctScheduleFreeItem, and renders
 * those items into an ExtendedList grouped under month headers. The caller sets the public filter
 * fields before writeRequestParams runs. readResponseParams fills the private list that
 * loadListView and getDoctScheduleList later read. Each item keeps its own Calendar, which its
 * month and weekday lookups reset from wDate and which loadListView also hands to the image
 * controller.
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

public class DoctScheduleFreeRequest extends CustomProtocolRequest {
	public String depList = "";
	public String doctList = "";
	public String cashList = "";
	/**
	 * Range start and end both default to the moment of construction and are formatted with the
	 * inherited RequestDateFormat.
	 */
	public Date bDate = new Date();
	public Date fDate = new Date();
	public Integer onlineMode = 0;
	public String pCode = null;
	public String extpCode = null;
	
	/**
	 * Filled only by readResponseParams, in reply order; getDoctScheduleList exposes it read-only,
	 * so callers cannot change what loadListView renders.
	 */
	private ArrayList<DoctScheduleFreeItem> doctScheduleList = new ArrayList<DoctScheduleFreeItem>();
	
	public List<DoctScheduleFreeItem> getDoctScheduleList() {
		return Collections.unmodifiableList(doctScheduleList);
	}

	public DoctScheduleFreeRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem xmlRequestMessage) {
		xmlRequestMessage.addItems(new XMLItem("DEPLIST", depList),
				new XMLItem("DOCTLIST", doctList),
				new XMLItem("CASHLIST", cashList, true),
				new XMLItem("BDATE", RequestDateFormat.format(bDate)),
				new XMLItem("FDATE", RequestDateFormat.format(fDate)),
				new XMLItem("PCODE", pCode, true),
				new XMLItem("EXTPCODE", extpCode, true),
				new XMLItem("ONLINEMODE", onlineMode, true));
	}

	@Override
	public void readResponseParams(XMLItem xmlResponseMessage) throws ParseException {
		// Each SCHINTERVAL child becomes one item; an absent tag leaves that field at its default,
		// so a missing WDATE leaves wDate null, while the month and weekday lookups need it set.
		List<XMLItem> xmlInterval = xmlResponseMessage.findItemList("SCHINTERVAL"); 
		for (XMLItem xmlItem: xmlInterval) {
			DoctScheduleFreeItem freeItem = new DoctScheduleFreeItem();
			XMLItem item;
			
			item = xmlItem.findItem("SCHEDIDENT");
			if (item != null) freeItem.schedIdent = item.value;
			
			item = xmlItem.findItem("FILIAL");
			if (item != null) freeItem.filial = item.value;
			
			item = xmlItem.findItem("FNAME");
			if (item != null) freeItem.fName = item.value;

			item = xmlItem.findItem("DEPNUM");
			if (item != null) freeItem.depNum = item.value;
			
			item = xmlItem.findItem("DEPNAME");
			if (item != null) freeItem.depName = item.value;
			
			item = xmlItem.findItem("RNUM");
			if (item != null) freeItem.rNum = item.value;
			
			item = xmlItem.findItem("WDATE");
			// Malformed date or number text throws ParseException or NumberFormatException and
			// leaves the loop, while items parsed before it stay in the list.
			if (item != null) freeItem.wDate = RequestDateFormat.parse(item.value);
			
			item = xmlItem.findItem("BEGHOUR");
			if (item != null) freeItem.begHour = Integer.parseInt(item.value);

			item = xmlItem.findItem("BEGMIN");
			if (item != null) freeItem.begMin = Integer.parseInt(item.value);

			item = xmlItem.findItem("ENDHOUR");
			if (item != null) freeItem.endHour = Integer.parseInt(item.value);

			item = xmlItem.findItem("ENDMIN");
			if (item != null) freeItem.endMin = Integer.parseInt(item.value);

			item = xmlItem.findItem("FREEFLAG");
			if (item != null) freeItem.freeFlag = item.value;

			item = xmlItem.findItem("FREECOUNT");
			if (item != null) freeItem.freeCount = item.value;

			readCheckData(xmlItem, freeItem);
			
			// Appends rather than replaces, so a second call keeps the earlier entries.
			doctScheduleList.add(freeItem);
		}
	}

	@Override
	public void loadListView(ExtendedList listView) {
		// Starting empty forces a header for the first item; after that a header is added only
		// when the month name changes from the previous item, so order matters: January, January,
		// February gives two headers, but January, February, January gives three.
		String prevMonthName = "";
		for (DoctScheduleFreeItem freeItem : doctScheduleList) {
			String monthName = freeItem.getMonthName();
			if (!monthName.equals(prevMonthName)) {
				listView.add(new ExtendedListHeader(monthName));
				prevMonthName = monthName;
			}
			// Passes the item's own Calendar, which getMonthName has just set to wDate.
			listView.add(new ExtendedListImageItem(freeItem.getIntervalName(), freeItem.getIntervalComment(), freeItem, getImageController().getWeekDayImage(freeItem.wDate, freeItem.cal)));
		}
	}

	@Override
	public String getMessageCode() {
		return "DOCT_SCHEDULE_FREE";
	}

	/**
	 * One parsed interval; its extra check data is filled by the inherited readCheckData.
	 */
	public class DoctScheduleFreeItem extends CustomCheckDataItem {
		public String schedIdent = "";
		public String filial = "";
		public String fName = "";
		public String depNum = "";
		public String depName = "";
		public String rNum = "";
		public Date wDate;
		public Integer begHour = 0;
		public Integer begMin = 0;
		public Integer endHour = 0;
		public Integer endMin = 0;
		public String freeFlag = "";
		public String freeCount = "";
		
		/**
		 * Scratch state: getMonthName and getDayOfWeekName each overwrite it with wDate before
		 * reading a field.
		 */
		private final Calendar cal;
		private final SimpleDateFormat ViewDateFormat;
		
		public DoctScheduleFreeItem() {
			cal = Calendar.getInstance();
			ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		}
		
		/**
		 * Pads single digits only: 9 becomes "09" and 12 stays "12"; a negative digit such as -5
		 * is already two characters and is left unchanged.
		 */
		private String getZeroPaddedTime(Integer i) {
			String result = i.toString();
			return result.length() == 1  ? "0" + result : result;	
		}
		
		/**
		 * For example, begHour 9, begMin 5, endHour 13 and endMin 0 give "09:05 - 13:00".
		 */
		private String getTimeInterval() {
			return 
				getZeroPaddedTime(begHour) + ":" + getZeroPaddedTime(begMin) + " - " + 
				getZeroPaddedTime(endHour) + ":" + getZeroPaddedTime(endMin);
		}
		
		/**
		 * Only a freeFlag of exactly "1" shows freeCount; any other value, including the empty
		 * default, gives the no-free-intervals text.
		 */
		private String getFreeIntervalLabel() {
			if (freeFlag.equals("1"))
				return "Свободных интервалов: " + freeCount;
			else
				return "Нет свободных интервалов";
		}
		
		public String getIntervalName() {
			return ViewDateFormat.format(wDate);
		}
		
		public String getIntervalComment() {
			// Weekday and time range on the first line, then the free label after a newline.
			return getDayOfWeekName() + " " + getTimeInterval() + "\n" + getFreeIntervalLabel();
		}
		
		public String getMonthName() {
			cal.setTime(wDate);
			// Calendar.MONTH is zero-based, so the switch matches the named constants rather than
			// numbers; an unmatched value falls through to an empty string.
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
			// DAY_OF_WEEK counts from Sunday as 1; any value outside the seven cases returns an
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
