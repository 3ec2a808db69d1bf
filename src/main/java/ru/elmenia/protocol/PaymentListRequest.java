/*
 * Fetches a patient's payment orders page by page and renders them as a grouped list.
 * writeRequestParams sends the patient code, row range and extpCode. Each readResponseParams call
 * appends the parsed PAYMENT elements to the same paymentList, skipping orders whose orderId is
 * already present, and sets isLastPage from the reply size. loadListView then draws the whole
 * accumulated list, and it uses isLastPage and prevSize to decide whether to offer another page.
 * The nested item class supplies the display text, placeholder image and group name for each
 * order.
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
import ru.elmenia.extended.ExtendedListShowMore;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class PaymentListRequest extends CustomProtocolRequest {
    public String pCode = ""; // код пациента L1
    public Integer firstRow = null; // с какого разрешенного элемента получить список
    public Integer lastRow = null; // каким разрешенным элементом закончить отсчет
    public String extpCode = null; // уникальный идентификатор пациента вне ActiveMIS

    /**
     * List size recorded at the end of the previous loadListView. It starts at 0, so the first
     * render of a non-empty list always passes the growth test.
     */
    private Integer prevSize = 0; // размер списка предыдущий запрос
    /**
     * Starts false and is set only by readResponseParams; loadListView reads it to decide on the
     * "show more" row.
     */
    private boolean isLastPage = false; // поле, показывающее есть ли еще страницы для запроса
    private ArrayList<PaymentListItem> paymentList = new ArrayList<PaymentListItem>(); // Список заказов на оплату

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public PaymentListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    public List<PaymentListItem> getPaymentList() {
        // The view is read-only for callers, but it reflects items appended by later
        // readResponseParams calls.
        return Collections.unmodifiableList(paymentList);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void writeRequestParams( XMLItem root ) {
        root.addItems(
            new XMLItem( "PCODE",    pCode ),
            new XMLItem( "FIRSTROW", firstRow, true),
            new XMLItem( "LASTROW",  lastRow,  true),
            new XMLItem( "EXTPCODE", extpCode, true));
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void readResponseParams( XMLItem root ) throws ParseException {
        // Counts every PAYMENT element, including ones later skipped as duplicates, so the
        // page-full test below measures the reply, not list growth.
        int paymentCount = 0;     // Счетчик заказов в ответной части запроса

        // Проходим все заказы
        for( XMLItem item : root.findItemList( "PAYMENT" )) {
            PaymentListItem paymentItem = new PaymentListItem();

            XMLItem   orderIdItem = item.findItem("ORDERID");
            if (orderIdItem != null) paymentItem.orderId = orderIdItem.value;

            XMLItem   orderDateItem = item.findItem("ORDERDATE");
            // A malformed date throws ParseException out of the loop; items added earlier in this
            // call stay in the list and isLastPage keeps its old value.
            if (orderDateItem != null) paymentItem.orderDate = RequestDateFormat.parse(orderDateItem.value);

            XMLItem   orderCommentItem = item.findItem("ORDERCOMMENT");
            if (orderCommentItem != null) paymentItem.orderComment = orderCommentItem.value;

            XMLItem   payAmountItem = item.findItem("PAYAMOUNT");
            // Non-numeric text throws an unchecked NumberFormatException with the same effect as a
            // bad date.
            if (payAmountItem != null) paymentItem.payAmount = Double.parseDouble(payAmountItem.value);

            XMLItem   payStateItem = item.findItem("PAYSTATE");
            if (payStateItem != null) paymentItem.payState = Integer.parseInt(payStateItem.value);

            XMLItem   payTypeItem = item.findItem("PAYTYPE");
            if (payTypeItem != null) paymentItem.payType = Integer.parseInt(payTypeItem.value);

            XMLItem   payDateItem = item.findItem("PAYDATE");
            if (payDateItem != null) paymentItem.payDate = RequestDateFormat.parse(payDateItem.value);

            XMLItem   payNameItem = item.findItem("PAYNAME");
            if (payNameItem != null) paymentItem.payName = payNameItem.value;

            XMLItem   payProfileIdItem = item.findItem("PAYPROFILEID");
            if (payProfileIdItem != null) paymentItem.payProfileId = payProfileIdItem.value;

            XMLItem   dCodeItem = item.findItem("DCODE");
            if (dCodeItem != null) paymentItem.dCode = dCodeItem.value;

            XMLItem   doctNameItem = item.findItem("DOCTNAME");
            if (doctNameItem != null) paymentItem.doctName = doctNameItem.value;

            XMLItem   depNumItem = item.findItem("DEPNUM");
            if (depNumItem != null) paymentItem.depNum = depNumItem.value;

            XMLItem   depNameItem = item.findItem("DEPNAME");
            if (depNameItem != null) paymentItem.depName = depNameItem.value;

            XMLItem   filItem = item.findItem("FILIAL");
            if (filItem != null) paymentItem.filial = filItem.value;

            XMLItem   filNameItem = item.findItem("FILNAME");
            if (filNameItem != null) paymentItem.filName = filNameItem.value;

            XMLItem   mediaIdItem = item.findItem("MEDIAID");
            if (mediaIdItem != null) paymentItem.mediaId = mediaIdItem.value;

            // Runs before the duplicate check, so check data is read even for an item that is then
            // dropped.
            readCheckData(item, paymentItem);

            // The first occurrence of an orderId wins. If page 2 repeats order "A" from page 1,
            // the page-1 item stays and the new one is discarded.
            if (!alreadyAdded(paymentItem.orderId)) {
                paymentList.add(paymentItem);
            }
            paymentCount++;
        }

        // Exactly 50 elements is taken as a full page that may have more behind it. For example,
        // 50 gives isLastPage false, while 37, 0 or 51 give true.
        if (paymentCount == 50) {
            this.isLastPage = false;
        }
        else {
            this.isLastPage = true;
        }
    }

    //---------------------------------------------------------------------------------------------
    private boolean alreadyAdded(String orderId) {
        // Linear scan over all loaded orders. An order without ORDERID keeps the default "", so a
        // second such order matches the first and is skipped.
        for (PaymentListItem orderItem : paymentList) {
            if (orderItem.orderId.equals(orderId)) return true;
        }
        return false;
    }

    //*********************************************************************************************
    // Формирование элементов окна
    //*********************************************************************************************
    @Override
    public void loadListView(ExtendedList payList) {
        // getPayGroupName never returns "", so the first item always gets a header.
        String lastGroupName = "";

        for (PaymentListItem orderItem : paymentList) {
            String groupName = orderItem.getPayGroupName();
            // A header is added whenever the group changes from the previous item. The list is not
            // sorted here, so if one group is split by another, it gets a second header.
            if (!groupName.equals(lastGroupName)) {
                payList.add(new ExtendedListHeader(groupName));
                lastGroupName = groupName;
            }

            payList.add(new ExtendedListImageItem(
                orderItem.getRecName(),
                orderItem.getRecComment(),
                orderItem,
                getImageController().getLetterImage(orderItem.depName, orderItem.getRecPlaceholder()),
                getMediaImageUrl(orderItem.mediaId)));
        }

        // "Show more" needs both a full last page and growth since the previous render. If a full
        // page of 50 turns out to be all duplicates, the size does not change and the row is not
        // shown.
        if (!isLastPage && !prevSize.equals(paymentList.size())) {
            payList.add(new ExtendedListShowMore( ));
        }
        // Remembers the size for the next render's growth test.
        prevSize = paymentList.size();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public String getMessageCode() {
        return "CLIENT_PAYMENT_LIST";
    }

    //**************************************************************************************************************************************
    public class PaymentListItem extends CustomCheckDataItem {
        public String orderId = ""; // номер заказа на оплату
        public Date orderDate; // Дата-время создания заказа на оплату
        public String orderComment = ""; // Комментарий к заказу на оплату
        public Double payAmount = 0D; // Сумма, которую нужно оплатить
        public Integer payState = 0; // Состояние заказа
                                     // 2 - выполнен
        public Integer payType = 0; // Тип заказа на оплату:
                                    // 0 - платеж, 1 - возврат
        public Date payDate = null; // Дата-время проведения платежа
        public String payName = ""; // Наименование услуги/выставки и т.п.
        public String payProfileId = ""; // Идентификатор заказа для данного тп оплаты
        public String dCode = ""; // Доктор в L1
        public String doctName = ""; // Фио доктора
        public String depNum = ""; // Номер службы в L1
        public String depName = ""; // Наименование службы
        public String filial = ""; // фил-е
        public String filName = ""; // Наименование фил-я
        public String mediaId = ""; // медиа-ид

        /**
         * Each item has its own formatter, which shows day.month.year with no time.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        //---------------------------------------------------------------------------------------------
        public String getPayDateText() {
            if (payDate != null) return ViewDateFormat.format(payDate);

            return "";
        }

        //---------------------------------------------------------------------------------------------
        public String getOrderDateText() {
            if (orderDate != null) return ViewDateFormat.format(orderDate);

            return "";
        }

        //---------------------------------------------------------------------------------------------
        public String formatPayAmount() {
            // A null payAmount gets the fixed "amount not specified" text.
            if (payAmount == null) return "Сумма не указана";

            // Whole amounts lose the fraction and others keep two decimals, using the default
            // locale's separator. For example, 1500.0 gives "1500 руб." and 1500.5 gives "1500,50
            // руб." or "1500.50 руб.".
            if (payAmount == Math.floor(payAmount)) {
                return String.format("%.0f руб.", payAmount);
            } else {
                return String.format("%.2f руб.", payAmount);
            }
        }

        //---------------------------------------------------------------------------------------------
        public String getRecName() {
            // payType 1 marks a refund, so the text gets the refund prefix. When payDate is null,
            // the name ends with a trailing space.
            if (payType == 1) {
                return "Возврат " + formatPayAmount()+ " " + getPayDateText();
            }

            return formatPayAmount() + " " + getPayDateText();
        }

        //---------------------------------------------------------------------------------------------
        public String getRecComment() {
            // When a doctor name is present, it is joined with the comment even if the comment is
            // empty. Otherwise the comment is used, and payName is the last fallback.
            if (!doctName.isEmpty()) {
                return doctName + ", " + orderComment;
            }
            else if (!orderComment.isEmpty()) {
                return orderComment;
            }

            return payName;
        }

        //---------------------------------------------------------------------------------------------
        public int getRecPlaceholder() {
            // This uses the same payState test as getPayGroupName, so items under the paid-history
            // header show the success placeholder.
            if (payState == 2) return R.drawable.success_placeholder;
            return R.drawable.reserve_placeholder;
        }

        //---------------------------------------------------------------------------------------------
        public String getPayGroupName() {
            return payState == 2 ? "История платежей" : "Не оплачено";
        }
    }
}
