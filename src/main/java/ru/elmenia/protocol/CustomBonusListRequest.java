/*
 * Parses a list of bonus certificates from an XML response and shows them as image rows under a
 * header. The request writes no parameters. readResponseParams turns each BONUSINFO element into a
 * BonusListItem, copying whichever child values are present plus the shared check data.
 * loadListView then builds one row per item from the formatted amount, a two-line comment, a
 * letter image with a placeholder, and the media image URL.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class CustomBonusListRequest extends CustomProtocolRequest {
	
	/**
	 * Only readResponseParams appends to this list, so parsing twice accumulates entries. Callers
	 * get a read-only view of it.
	 */
	private ArrayList<BonusListItem> bonusList = new ArrayList<BonusListItem> ();
	
	
	public CustomBonusListRequest (SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}
	
	public List<BonusListItem> getBonusList () {
		return Collections.unmodifiableList(bonusList);
	}
	
	@Override
	public void writeRequestParams (XMLItem rootItem) {
	}
	
	@Override
	public void readResponseParams (XMLItem rootItem) throws ParseException {
		XMLItem xi;
		
		List<XMLItem> xmlBonusInfo = rootItem.findItemList("BONUSINFO");
		for (XMLItem xBonusInfo : xmlBonusInfo) {
			BonusListItem bInfo = new BonusListItem ();

			if ((xi = xBonusInfo.findItem("BONUSNAME")) != null) {
				bInfo.bonusName = xi.value;
			}
			
			if ((xi = xBonusInfo.findItem("CERTIFIC_NUM")) != null) {
				bInfo.certificNum = xi.value;
			}
			
			// AMOUNTRUB is parsed with Double.parseDouble, so text that is not a number throws
			// NumberFormatException rather than ParseException.
			if ((xi = xBonusInfo.findItem("AMOUNTRUB")) != null) {
				bInfo.bonusAmount = Double.parseDouble(xi.value);
			}
			
			if ((xi = xBonusInfo.findItem("MEDIAID")) != null) {
				bInfo.mediaId = xi.value;
			}
			
			// Copies the common check data from the same BONUSINFO element onto the item before it
			// is stored.
			readCheckData(xBonusInfo, bInfo);
			
			bonusList.add(bInfo);
		}
	}

	@Override
	public void loadListView (ExtendedList infoList) {
		infoList.add(new ExtendedListHeader("Список сертификатов"));
		
		for (BonusListItem bItem : bonusList) {
			infoList.add(new ExtendedListImageItem(bItem.formatBonusAmount(), bItem.getComment(), bItem, getImageController().getLetterImage(bItem.bonusName, R.drawable.reserve_placeholder), getMediaImageUrl(bItem.mediaId)));
		}
	}
	
	@Override
	public String getMessageCode() {
		return null;
	}
	
	// Bonus item
	public class BonusListItem extends CustomCheckDataItem {
		public String bonusName = "";
		public String certificNum = "";
		public Double bonusAmount = 0.0;
		public String mediaId = "";
		
		public String formatBonusAmount () {
			String fmtText = "%.2f ", bText = "";
			
			// Every last digit from 0 to 9 picks the same word. A negative amount gives a negative
			// remainder, such as -3 % 10 = -3, which matches no case and leaves the word empty.
			switch (bonusAmount.intValue() % 10) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				bText = "бонусов";
				break;
			}
			
			// Whole amounts drop the decimals: 150.0 formats as "150 бонусов" and 12.5 as "12.50
			// бонусов". String.format uses the default locale, so the decimal separator may be a
			// comma.
			if (bonusAmount == Math.floor(bonusAmount)) {
				fmtText = "%.0f ";
			}
			
			fmtText += bText;
			
			return String.format(fmtText, bonusAmount);
		}
		
		public String getComment () {
			// Produces two lines, the bonus name and then the certificate label followed by its
			// number.
			return bonusName + "\nСертификат №" + certificNum;
		}
	}

}
