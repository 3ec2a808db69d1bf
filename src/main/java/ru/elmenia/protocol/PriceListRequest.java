package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Запрос на получение прайс-листа
public class PriceListRequest extends CustomProtocolRequest {
    /**
     * Requests the price list of services, filtered by the fields below.
     */
    public String aDate = ""; // на какое число получить услуги
    public String depNum = ""; // код направления L1
    public String dCode = ""; // код доктора L1
    public String specCode = ""; // код специальности L1
    public String extpCode = ""; // uid пациента в стороннем источнике
    public Integer viewType = 0; // вид возвращаемых услуг
    public Integer firstRow = 0; // отсчет начинается с этой позиции
    public Integer lastRow = 0; // отсчет заканчивается на этой позиции

    private ArrayList<PriceListItem> priceListItems = new ArrayList<PriceListItem>();

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public PriceListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public ArrayList<PriceListItem> getPriceListItems() {
        // Returns the live list, not a copy, so changes made by the caller affect this request's
        // contents.
        return priceListItems;
    }

    @Override
    public void writeRequestParams( XMLItem root ) {
        root.addItems(
            new XMLItem( "ADATE",     aDate,  true),
            new XMLItem( "DEPNUM",    depNum, true),
            new XMLItem( "DCODE",     dCode,  true),
            new XMLItem( "SPECCODE",  specCode, true),
            new XMLItem( "EXTPCODE",  extpCode, true),
            new XMLItem( "VIEWTYPE",  viewType, true),
            new XMLItem( "FIRSTROW",  firstRow, true),
            new XMLItem( "LASTROW",   lastRow,  true));
    }

    @Override
    // Добавляем данные из ответной части XML-строки
    public void readResponseParams( XMLItem root ) throws ParseException {
        // Проходим все строки с описанием услуг
        for( XMLItem item : root.findItemList( "SCH" )) {
            // Elements missing from a SCH row leave the defaults declared in PriceListItem, e.g. a
            // price of 0 and isCaption 0.
            PriceListItem pItem = new PriceListItem();
            // get SchId
            XMLItem schIdItem = item.findItem("SCHID");
            if (schIdItem != null) pItem.schId = schIdItem.value;
            // get KodOper
            XMLItem kOperItem = item.findItem("KODOPER");
            if (kOperItem != null) pItem.kodOper = kOperItem.value;
            // get SchName
            XMLItem schNameItem = item.findItem("SCHNAME");
            if (schNameItem != null) pItem.schName = schNameItem.value;
            // get SPrice
            XMLItem sPriceItem = item.findItem("SPRICE");
            // Prices are stored as sent; discPrice is not derived here from sPrice and
            // discPercent. A non-numeric value throws NumberFormatException and stops reading, and
            // rows read earlier stay in the list.
            if (sPriceItem != null)  pItem.sPrice = Double.parseDouble(sPriceItem.value);
            // get DiscPercent
            XMLItem discPercentItem = item.findItem("DISCPERCENT");
            if (discPercentItem != null) pItem.discPercent = Double.parseDouble(discPercentItem.value);
            // get DiscPrice
            XMLItem discPriceItem = item.findItem("DISCPRICE");
            if (discPriceItem != null) pItem.discPrice = Double.parseDouble(discPriceItem.value);
            // get StructName
            XMLItem structItem = item.findItem("STRUCTNAME");
            if (structItem != null) pItem.structName = structItem.value;
            // get Filial
            XMLItem filialItem = item.findItem("FILIAL");
            if (filialItem != null) pItem.filial = filialItem.value;
            // get FName
            XMLItem fNameItem = item.findItem("FNAME");
            if (fNameItem != null) pItem.fName = fNameItem.value;
            // get SpecCode
            XMLItem specCodeItem = item.findItem("SPECCODE");
            if (specCodeItem != null) pItem.specCode = specCodeItem.value;
            // get SpecName
            XMLItem specNameItem = item.findItem("SPECNAME");
            if (specNameItem != null) pItem.specName = specNameItem.value;
            // get MediaId
            XMLItem mediaIdItem = item.findItem("MEDIAID");
            if (mediaIdItem != null) pItem.mediaId = mediaIdItem.value;
            // get Comment
            XMLItem commentItem = item.findItem("COMMENT");
            if (commentItem != null) pItem.comment = commentItem.value;
            // get IsCaption
            XMLItem isCaptionItem = item.findItem("ISCAPTION");
            // ISCAPTION must be an integer string; only the number is stored.
            if (isCaptionItem != null) pItem.isCaption = Integer.parseInt(isCaptionItem.value);
            // get ParentSchId
            XMLItem parentSchIdItem = item.findItem("PARENTSCHID");
            if (parentSchIdItem != null) pItem.parentSchId = parentSchIdItem.value;

            // Rows are appended in server order with no duplicate check. Unlike
            // PaymentListRequest, nothing filters repeats, and the list is never cleared, so each
            // call adds its rows again.
            priceListItems.add(pItem);
        }
    }

    @Override
    public String getMessageCode() {
        return "PRICE_LIST";
    }

    //****************************************************************************************************************************************************************************************************************
    public class PriceListItem extends CustomCheckDataItem {
        public String schId = ""; // идентификатор записи ActiveMIS
        public String kodOper = ""; // код в L1
        public String schName = ""; // наименование услуги/направления
        public Double sPrice = 0D; // цена услуги (руб.)
        public Double discPercent = 0D; // процент скидки
        public Double discPrice = 0D; // цена услуги со скидкой (руб.)
        public String structName = "";  // наименование отдела
        public String filial = ""; // код филиала в L1
        public String fName = ""; // наименование филиала
        public String specCode = ""; // код специальности услуги L1
        public String specName = ""; // наименование специальности
        public String mediaId = "";  // медиа-ид
        public String comment = ""; // не обязательное поле для комментариев
        public Integer isCaption = 0; // признак заголовка
        public String parentSchId = ""; // schId родительской записи

    }
}
