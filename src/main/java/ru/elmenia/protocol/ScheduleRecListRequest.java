/*
 * Builds the SCHEDULE_REC_LIST protocol request and turns its reply into records shown in a list.
 * writeRequestParams puts pCode, the date bounds, dCode, the row bounds and extpCode into the
 * outgoing XML. readResponseParams then makes one ScheduleRecListItem per SCHEDREC element, with
 * an optional nested payment block, and appends it to scheduleRecList. That list is the state the
 * other methods share: getScheduleRecList exposes a read-only view, removeScheduleRecItem drops
 * entries, and loadListView renders whatever is in it, so it shows records only after a reply has
 * been read.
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

public class ScheduleRecListRequest extends CustomProtocolRequest {
	
	/**
	 * One record parsed from a SCHEDREC element. A field keeps its initializer when the matching
	 * child is missing, so workDate and paymentInfo may stay null while the strings stay empty and
	 * the numbers zero.
	 */
	public class ScheduleRecListItem extends CustomCheckDataItem {
		public String schedId = "";
		public Date workDate;
		public Integer bHour = 0;
		public Integer bMin = 0;
		public Integer fHour = 0;
		public Integer fMin = 0;
		public String filial = "";
		public String fName = "";
		public String dCode = "";
		public String dName = "";
		public String depNum = "";
		public String depName = "";
		public Boolean allowRemove = false;
		public Boolean allowConfirm = false;
		public String mediaId = "";
		public Integer onlineType = 0;
		/**
		 * Stays null unless the record had a PAYMENT_INFO child, so check it before use.
		 */
		public ScheduleRecListPaymentInfo paymentInfo = null;
		
		/**
		 * Each item holds its own formatter, used only for display; parsing uses the inherited
		 * RequestDateFormat instead.
		 */
		private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		
		/**
		 * Pads only single-character values, so 7 becomes "07" while 12 passes unchanged; longer
		 * values are never cut.
		 */
		private String getZeroPaddedTime(Integer value) {
			String valueText = value.toString();
			if (valueText.length() == 1) valueText = "0" + valueText;
			return valueText;
		}
		
		/**
		 * Joins the padded start and end pairs, e.g. bHour 9, bMin 5, fHour 9, fMin 30 gives
		 * "09:05 - 09:30".
		 */
		public String getTimeInterval() {
			return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin) +
				" - " + getZeroPaddedTime(fHour) + ":" + getZeroPaddedTime(fMin);
		}
		
		/**
		 * Needs workDate to be set, and readResponseParams fills it only when the response had a
		 * WORKDATE element.
		 */
		public String getDateText() {
			return ViewDateFormat.format(workDate);
		}
		
		/**
		 * Title line for the list entry: the dd.MM.yyyy date text, a space, then the time
		 * interval.
		 */
		public String getRecName() {
			return getDateText() + " " + getTimeInterval();
		}
		
		/**
		 * Subtitle line: fName on its own line, then dName and depName joined by a comma; empty
		 * fields still leave the separators in place.
		 */
		public String getRecComment() {
			return fName + "\n" + dName + ", " +  depName;
		}		
	}
	
	/**
	 * Payment block nested in a record, created only when the response included PAYMENT_INFO.
	 */
	public class ScheduleRecListPaymentInfo {
		public Integer payState = 0;
		public String payName = "";
		public Double payAmount = 0d;
		public Date payDate = null;
		public String payProfileId = "";
		public String orderId = "";
		public Date orderDate = null;
		public String orderComment = "";
		public String filial = "";
		public String dCode = "";
		public String depNum = "";
		
		/**
		 * The Double is unboxed for the comparison, so whole amounts print without decimals
		 * (1500.0 gives "1500 руб.") and others with two (99.5 gives "99.50 руб."); the decimal
		 * separator follows the default locale.
		 */
		public String formatPayAmount() {
			if (payAmount == null) return "Сумма не указана";
			if (payAmount == Math.floor(payAmount)) {
				return String.format("%.0f руб.", payAmount);
			} else {
				return String.format("%.2f руб.", payAmount);
			}
		}
	}
	
	/**
	 * Request filters written by writeRequestParams; every one except pCode starts as null.
	 */
	public String pCode = "";
	public Date bDate = null, fDate = null;
	public String dCode = null;
	public Integer firstRow = null, lastRow = null;
	public String extpCode = null;
	
	/**
	 * Filled only by readResponseParams, which appends without clearing, so reading a second reply
	 * on the same instance adds to the earlier records.
	 */
	private ArrayList<ScheduleRecListItem> scheduleRecList = new ArrayList<ScheduleRecListItem>();
	
	public ScheduleRecListRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	/**
	 * Read-only view over the live list: it reflects later appends and removals, but callers must
	 * go through removeScheduleRecItem to change it.
	 */
	public List<ScheduleRecListItem> getScheduleRecList() {
		return Collections.unmodifiableList(scheduleRecList);
	}
	
	/**
	 * Removes the first equal entry via ArrayList.remove; nothing happens if the item is absent.
	 */
	public void removeScheduleRecItem(ScheduleRecListItem item) {
		scheduleRecList.remove(item);
	}
	
	/**
	 * Dates go through the inherited RequestDateFormat, the same formatter readResponseParams uses
	 * to parse dates back.
	 */
	@Override
	public void writeRequestParams(XMLItem xml) {
		xml.addItems(
			new XMLItem("PCODE", pCode),
			new XMLItem("BDATE", bDate, RequestDateFormat, true),
			new XMLItem("FDATE", fDate, RequestDateFormat, true),
			new XMLItem("DCODE", dCode, true),
			new XMLItem("FIRSTROW", firstRow, true),
			new XMLItem("LASTROW", lastRow, true),
			new XMLItem("EXTPCODE", extpCode, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem xml) throws ParseException {
		// Each SCHEDREC child becomes one item, appended in document order. A malformed number
		// throws NumberFormatException and a bad date throws ParseException, which stops the loop
		// with the earlier items already kept.
		for (XMLItem schedRec : xml.findItemList("SCHEDREC")) {
			ScheduleRecListItem item = new ScheduleRecListItem();

			XMLItem field = schedRec.findItem("SCHEDID");
			if (field != null) item.schedId = field.value;
			
			field = schedRec.findItem("WORKDATE");
			if (field != null) item.workDate = RequestDateFormat.parse(field.value);
			
			field = schedRec.findItem("BHOUR");
			if (field != null) item.bHour = Integer.parseInt(field.value);
			
			field = schedRec.findItem("BMIN");
			if (field != null) item.bMin = Integer.parseInt(field.value);
			
			field = schedRec.findItem("FHOUR");
			if (field != null) item.fHour = Integer.parseInt(field.value);
			
			field = schedRec.findItem("FMIN");
			if (field != null) item.fMin = Integer.parseInt(field.value);
			
			field = schedRec.findItem("FILIAL");
			if (field != null) item.filial = field.value;
			
			field = schedRec.findItem("FNAME");
			if (field != null) item.fName = field.value;
			
			field = schedRec.findItem("DCODE");
			if (field != null) item.dCode = field.value;
			
			field = schedRec.findItem("DNAME");
			if (field != null) item.dName = field.value;
			
			field = schedRec.findItem("DEPNUM");
			if (field != null) item.depNum = field.value;
			
			field = schedRec.findItem("DEPNAME");
			if (field != null) item.depName = field.value;
			
			field = schedRec.findItem("ALLOWREMOVE");
			// Only the exact text "1" counts as true; any other value, including "true", sets
			// false.
			if (field != null) item.allowRemove = field.value.equals("1");
			
			field = schedRec.findItem("ALLOWCONFIRM");
			if (field != null) item.allowConfirm = field.value.equals("1");
			
			field = schedRec.findItem("MEDIAID");
			if (field != null) item.mediaId = field.value;
			
			field = schedRec.findItem("ONLINETYPE");
			if (field != null) item.onlineType = Integer.parseInt(field.value);
			
			// A fresh payment object is made only when this element exists, and its fields follow
			// the same rule of keeping the default when a child is missing.
			XMLItem paymentInfo = schedRec.findItem("PAYMENT_INFO");
			if (paymentInfo != null) {
				item.paymentInfo = new ScheduleRecListPaymentInfo();

				field = paymentInfo.findItem("PAYSTATE");
				if (field != null) item.paymentInfo.payState = Integer.parseInt(field.value);
				
				field = paymentInfo.findItem("PAYNAME");
				if (field != null) item.paymentInfo.payName = field.value;
				
				field = paymentInfo.findItem("PAYAMOUNT");
				if (field != null) item.paymentInfo.payAmount = Double.parseDouble(field.value);
				
				field = paymentInfo.findItem("PAYDATE");
				if (field != null) item.paymentInfo.payDate = RequestDateFormat.parse(field.value);
				
				field = paymentInfo.findItem("PAYPROFILEID");
				if (field != null) item.paymentInfo.payProfileId = field.value;
				
				field = paymentInfo.findItem("ORDERID");
				if (field != null) item.paymentInfo.orderId = field.value;
				
				field = paymentInfo.findItem("ORDERDATE");
				if (field != null) item.paymentInfo.orderDate = RequestDateFormat.parse(field.value);
				
				field = paymentInfo.findItem("ORDERCOMMENT");
				if (field != null) item.paymentInfo.orderComment = field.value;
				
				field = paymentInfo.findItem("FILIAL");
				if (field != null) item.paymentInfo.filial = field.value;
				
				field = paymentInfo.findItem("DCODE");
				if (field != null) item.paymentInfo.dCode = field.value;
				
				field = paymentInfo.findItem("DEPNUM");
				if (field != null) item.paymentInfo.depNum = field.value;
			}
			
			// Inherited check data is read from the same element before the item joins the list.
			readCheckData(schedRec, item);
			
			scheduleRecList.add(item);
		}
	}

	
	@Override
	public void loadListView(ExtendedList listView) {
        // The header goes first, then one image entry per record in list order, each carrying the
        // record object itself.
        listView.add(new ExtendedListHeader("Текущие записи"));

		for (ScheduleRecListItem scheduleRecListItem : scheduleRecList) {
			// depName feeds the letter image with a placeholder drawable, and mediaId feeds the
			// remote image URL, both through inherited helpers.
			listView.add(new ExtendedListImageItem(
				scheduleRecListItem.getRecName(),
				scheduleRecListItem.getRecComment(),
				scheduleRecListItem,
				getImageController().getLetterImage(scheduleRecListItem.depName, R.drawable.reserve_placeholder),
				getMediaImageUrl(scheduleRecListItem.mediaId)
			));
		}

	}
	
	
	
	@Override
	public String getMessageCode() {
		// Message code that names this request in the protocol.
		return "SCHEDULE_REC_LIST";
	}
}
