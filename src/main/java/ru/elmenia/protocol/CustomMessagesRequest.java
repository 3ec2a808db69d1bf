/*
 * Base for requests that return notifications. Subclasses fill messageList, and loadListView shows
 * each item under a header as an image row. The row's title is the item's formatted date, its body
 * is the text, and its image is the letter "У" with a placeholder plus the media URL. MessageItem
 * formats its date and leaves out the time when it is exactly midnight.
 */
package ru.elmenia.protocol;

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

public abstract class CustomMessagesRequest extends CustomProtocolRequest {
	
	/**
	 * Protected so subclasses can fill it while parsing, and exposed to callers only as a
	 * read-only view.
	 */
	protected ArrayList<MessageItem> messageList = new ArrayList<MessageItem> ();
	
	public CustomMessagesRequest (final SchedController controller, final ImageController imageController) {
		super(controller, imageController);
	}
	
	public List<MessageItem> getMessageList () {
		return Collections.unmodifiableList(messageList);
	}
	
	@Override
	public void loadListView (ExtendedList infoList) {
		infoList.add(new ExtendedListHeader("Список уведомлений"));
		
		for (MessageItem mItem : messageList) {
			infoList.add(new ExtendedListImageItem(mItem.getRecName(), mItem.msgText, mItem, getImageController().getLetterImage("У", R.drawable.reserve_placeholder), getMediaImageUrl(mItem.mediaId)));
		}
	}
	
	public class MessageItem {
		public String msgId = "";
		public String msgType = "";
		public String msgSender = "";
		public Date msgDate;
		public String msgText = "";
		public String mediaId = "";
		
		/**
		 * Each item keeps its own formatters, which use the default locale and time zone.
		 */
		private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat ("dd.MM.yyyy");
		private final SimpleDateFormat ViewTimeFormat = new SimpleDateFormat ("HH:mm");
		
		public String getMsgDateText () {
			String mdText = "", vTime;
			
			if (msgDate != null) {
				vTime = ViewTimeFormat.format(msgDate);
				// A time of 14:30 gives the date followed by " 14:30", while exactly 00:00 gives
				// the date alone. A null msgDate gives an empty string.
				if (!vTime.equals("00:00"))
					mdText = ViewDateFormat.format(msgDate) + " " + vTime;
				else
					mdText = ViewDateFormat.format(msgDate);
			}
			
			return mdText;
		}
		
		public String getRecName () {
			// The row title shown in loadListView is simply the formatted date text.
			return getMsgDateText ();
		}
	}
	
}
