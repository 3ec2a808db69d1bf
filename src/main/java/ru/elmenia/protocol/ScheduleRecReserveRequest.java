/*
 * Sends the fields of one schedule slot in a SCHEDULE_REC_RESERVE request and keeps the reply in a
 * single ScheduleRecReserveInfo made in the constructor, so getScheduleRecReserveInfo never
 * returns null. writeRequestParams needs workDate set, since it formats that date directly.
 * readResponseParams then fills in the reserved id and, when the reply carries PAYMENT_INFO, a
 * fresh payment object. The info also holds an event state and one calendar listener slot for
 * callers.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request with message code SCHEDULE_REC_RESERVE: books the slot given by the fields
 * below and reads the reserved id and any payment details into scheduleRecReserveInfo.
 */
public class ScheduleRecReserveRequest extends CustomProtocolRequest {
	
	/**
	 * Starts as NONE in ScheduleRecReserveInfo; nothing in this class changes it.
	 */
	public enum EventState { NONE, ADDING, CREATED }
	
	/**
	 * Callback with one success path and one error path, stored on ScheduleRecReserveInfo.
	 */
	public interface OnCalendarListener {
		void onSuccess();
		void onError(String message);
	}
	
	/**
	 * Same fields and formatting as the list request's payment block, but without a payment date.
	 */
	public class ScheduleRecReservePaymentInfo {
		public Integer payState = 0;
		public String payName = "";
		public Double payAmount = 0d;
		public String payProfileId = "";
		public String orderId = "";
		public Date orderDate = null;
		public String orderComment = "";
		public String filial = "";
		public String dCode = "";
		public String depNum = "";
		
		/**
		 * Whole amounts print with no decimals and others with two, e.g. 250.0 gives "250 руб."
		 * and 250.75 gives "250.75 руб."; null gives a fixed fallback text.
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
	
	public class ScheduleRecReserveInfo {
		public String reserveSchedId = "";
		public EventState eventState = EventState.NONE;
		public ScheduleRecReservePaymentInfo paymentInfo = null;
		
		/**
		 * Holds at most one listener, so setting a new one replaces the old one.
		 */
		private OnCalendarListener calendarListener = null;
		public void setCalendarListener(OnCalendarListener listener) { calendarListener = listener; }
		public OnCalendarListener getCalendarListener() { return calendarListener; }
		/**
		 * Compares by reference, so a caller removing its own stale listener cannot clear one that
		 * was set later.
		 */
		public void removeCalendarListener(OnCalendarListener listener) { if (calendarListener == listener) calendarListener = null; }
	}
	
	public String dCode = "";
	public Date workDate = null;
	public Integer bHour = 0;
	public Integer bMin = 0;
	public Integer fHour = 0;
	public Integer fMin = 0;
	public String schedIdent = "";
	public String pCode = "";
	public Integer onlineType = 0;
	public String extpCode = null;
	
	/**
	 * Created once in the constructor and filled in place by readResponseParams.
	 */
	private ScheduleRecReserveInfo scheduleRecReserveInfo = null;
	
	public ScheduleRecReserveInfo getScheduleRecReserveInfo() { return scheduleRecReserveInfo; }
	
	public ScheduleRecReserveRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
		
		scheduleRecReserveInfo = new ScheduleRecReserveInfo();
	}

	@Override
	public void writeRequestParams(XMLItem xml) {
		// AUTHMODE is always sent as 2. workDate must not be null, because
		// RequestDateFormat.format is called on it directly.
		xml.addItems(
			new XMLItem("DCODE", dCode),
			new XMLItem("WORKDATE", RequestDateFormat.format(workDate)),
			new XMLItem("BHOUR", bHour),
			new XMLItem("BMIN", bMin),
			new XMLItem("FHOUR", fHour),
			new XMLItem("FMIN", fMin),
			new XMLItem("SCHEDIDENT", schedIdent),
			new XMLItem("PCODE", pCode),
			new XMLItem("AUTHMODE", 2),
			new XMLItem("EXTPCODE", extpCode, true),
			new XMLItem("ONLINETYPE", onlineType, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem xml) throws ParseException {
		// A missing RSCHEDID leaves reserveSchedId as it was, which is empty on a new request.
		XMLItem field = xml.findItem("RSCHEDID");
		if (field != null) scheduleRecReserveInfo.reserveSchedId = field.value;

		XMLItem paymentInfo = xml.findItem("PAYMENT_INFO");
		// paymentInfo is replaced only when the reply has PAYMENT_INFO; otherwise it keeps its
		// earlier value, which is null at first. PAYSTATE and PAYAMOUNT throw on non-numeric text.
		if (paymentInfo != null) {
			scheduleRecReserveInfo.paymentInfo = new ScheduleRecReservePaymentInfo();

			field = paymentInfo.findItem("PAYSTATE");
			if (field != null) scheduleRecReserveInfo.paymentInfo.payState = Integer.parseInt(field.value);
			
			field = paymentInfo.findItem("PAYNAME");
			if (field != null) scheduleRecReserveInfo.paymentInfo.payName = field.value;
			
			field = paymentInfo.findItem("PAYAMOUNT");
			if (field != null) scheduleRecReserveInfo.paymentInfo.payAmount = Double.parseDouble(field.value);
			
			field = paymentInfo.findItem("PAYPROFILEID");
			if (field != null) scheduleRecReserveInfo.paymentInfo.payProfileId = field.value;
			
			field = paymentInfo.findItem("ORDERID");
			if (field != null) scheduleRecReserveInfo.paymentInfo.orderId = field.value;
			
			field = paymentInfo.findItem("ORDERDATE");
			if (field != null) scheduleRecReserveInfo.paymentInfo.orderDate = RequestDateFormat.parse(field.value);
			
			field = paymentInfo.findItem("ORDERCOMMENT");
			if (field != null) scheduleRecReserveInfo.paymentInfo.orderComment = field.value;
				
			field = paymentInfo.findItem("FILIAL");
			if (field != null) scheduleRecReserveInfo.paymentInfo.filial = field.value;
			
			field = paymentInfo.findItem("DCODE");
			if (field != null) scheduleRecReserveInfo.paymentInfo.dCode = field.value;
			
			field = paymentInfo.findItem("DEPNUM");
			if (field != null) scheduleRecReserveInfo.paymentInfo.depNum = field.value;
		}
	}
	
	@Override
	public String getFailureMessage() {
		// Overrides the inherited failure text with a fixed message asking the user to choose
		// another time.
		return "Извините, выбранное время недоступно для записи, пожалуйста, выберите другое время";
	}
	
	@Override
	public String getMessageCode() {
		return "SCHEDULE_REC_RESERVE";
	}
}
