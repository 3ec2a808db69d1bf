/*
 * Builds a GET_FILIAL_LIST protocol message, parses each GETFILIALLIST element of the reply into a
 * FilialItem, and renders the stored items into an ExtendedList under group headers.
 * readResponseParams must run before loadListView, since loadListView only reads the filialList
 * that parsing fills. When the controller holds an OAuthRequest, loadListView first adds an online
 * consultation row and duty rows taken from its AuthInfo. A search string filters rows by name or
 * address, and a header whose group ends up with no visible rows is removed again.
 */
package ru.elmenia.protocol;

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

public class FilialListRequest extends CustomProtocolRequest {

    /**
     * One list row. Filial rows fill filial, cashId, fName, fAddr, fPhone, mediaId, groupName and
     * fMail from the reply. onlineMode, comment and dutyId are set only on the online and duty
     * rows built in loadListView, so for filial rows they stay at 0 or "".
     */
    public class FilialItem extends CustomCheckDataItem {
        public int onlineMode = 0; // режим
        public String filial = ""; // код филиала
        public String cashId = ""; // код кассы
        public String fName = "";  // наименование
        public String fMail = ""; // e-mail
        public String fAddr = ""; // адрес
        public String fPhone = ""; // телефон
        public String mediaId = ""; // медиа Идентификатор
        public String groupName = ""; // наименование группы
        public String comment = ""; // Комментарий
        public String dutyId = ""; // идентификатор дежурства
    }

    // Идентификатор клиента
    public String pCode = "";
    // Идентификатор клиента дополнительный
    public String extpCode = null;
    // Строка поиска
    public String searchString = "";


    /**
     * Filled by readResponseParams and only ever appended to, so parsing a second reply on the
     * same instance adds its items after the first reply's items.
     */
    private ArrayList<FilialItem> filialList = new ArrayList<FilialItem>();

    /**
     * Returns a read-only view over filialList, which still reflects items added later.
     */
    public List<FilialItem> getFilialList() {
        return Collections.unmodifiableList(filialList);
    }

    public FilialListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem messageParams) {
        // KLCODE always goes out with an empty value, while EXTPCODE carries extpCode, which stays
        // null unless a caller sets it.
        XMLItem klcodeParam = new XMLItem("KLCODE", "");
        XMLItem extClientParam = new XMLItem("EXTPCODE", extpCode, true);
        messageParams.addItems(klcodeParam, extClientParam, new XMLItem("PCODE", pCode, true));
    }

    @Override
    public void readResponseParams(XMLItem messageParams) {
        // Each GETFILIALLIST child becomes one FilialItem, appended to filialList in reply order,
        // which is the order loadListView groups by. A tag missing from the element leaves the
        // matching field at its "" default rather than null.
        for (XMLItem messageFilial : messageParams.findItemList("GETFILIALLIST")) {
            FilialItem filialItem = new FilialItem();
            // Код филиала
            XMLItem FILIAL = messageFilial.findItem("FILIAL");
            if (FILIAL != null)
                filialItem.filial = FILIAL.value;
            // Код кассы
            XMLItem CASHID = messageFilial.findItem("CASHID");
            if (CASHID != null)
                filialItem.cashId = CASHID.value;
            // Наименование
            XMLItem FNAME = messageFilial.findItem("FNAME");
            if (FNAME != null)
                filialItem.fName = FNAME.value;
            // Адрес
            XMLItem FADDR = messageFilial.findItem("FADDR");
            if (FADDR != null)
                filialItem.fAddr = FADDR.value;
            // Телефон
            XMLItem FPHONE = messageFilial.findItem("FPHONE");
            if (FPHONE != null)
                filialItem.fPhone = FPHONE.value;
            // Код изображения
            XMLItem MEDIAID = messageFilial.findItem("MEDIAID");
            if (MEDIAID != null)
                filialItem.mediaId = MEDIAID.value;
            // Наименование группы
            XMLItem GROUPNAME = messageFilial.findItem("GROUPNAME");
            // An absent or empty GROUPNAME is replaced below by a default group title, so every
            // parsed item ends up with a non-empty groupName.
            if (GROUPNAME != null)
                filialItem.groupName = GROUPNAME.value;
            // E-mail
            XMLItem FMAIL = messageFilial.findItem("FMAIL");
            if (FMAIL != null)
                filialItem.fMail = FMAIL.value;
            // Группа по умолчанию
            if (filialItem.groupName.isEmpty())
                filialItem.groupName = "Список учреждений";
            // Проверочные данные
            readCheckData(messageFilial, filialItem);
            // Добавляем в список
            filialList.add(filialItem);
        }
    }

    /**
     * Appends to extendedList without clearing it. headerItemCount counts the rows added since the
     * last header. If that count is still 0 when the next header is due, or at the end, the
     * preceding header is dropped with removeLastHeader.
     */
    @Override
    public void loadListView(ExtendedList extendedList) {

        Integer headerItemCount = 0;
        // Without an OAuthRequest on the controller, the online and duty rows are skipped and only
        // filials are listed.
        OAuthRequest oAuthRequest = getController().getOAuth();
        if (oAuthRequest != null) {

            {
                OAuthRequest.AuthOnlineInfo onlineInfo = oAuthRequest.getAuthInfo().findOnlineMode(OAuthRequest.ONLINE_SCHEDULED_MODE);
                // The online row appears only if AuthInfo has a record with mode
                // ONLINE_SCHEDULED_MODE (1) whose name contains the search text,
                // case-insensitively. An empty search string lets it through.
                if ((onlineInfo != null) && ((searchString == "") || onlineInfo.name.toLowerCase().contains(searchString.toLowerCase()))) {
                    extendedList.add(new ExtendedListHeader("Онлайн консультации"));
                    // Filled from AuthInfo rather than the reply, and shown with the comment as
                    // its subtitle where filial rows show the address.
                    FilialItem filialOnlineItem = new FilialItem();
                    filialOnlineItem.onlineMode = onlineInfo.mode;
                    filialOnlineItem.fName = onlineInfo.name;
                    filialOnlineItem.comment = onlineInfo.comment;
                    filialOnlineItem.mediaId = onlineInfo.mediaId;
                    extendedList.add(new ExtendedListImageItem(filialOnlineItem.fName, filialOnlineItem.comment, filialOnlineItem, R.drawable.filial_placeholder, getMediaImageUrl(filialOnlineItem.mediaId)));
                    headerItemCount++;
                }
            }

            // Duty rows are not filtered by searchString and get no header of their own. They
            // follow the online row, under its header when that row was added. Each one raises
            // headerItemCount, so the preceding header is kept.
            OAuthRequest.AuthDutyList authDutyList  = oAuthRequest.getAuthInfo().authDutyList;
            if (authDutyList != null) {
                for(OAuthRequest.AuthOnlineDuty authDuty : authDutyList) {
                    FilialItem filialDutyItem = new FilialItem();
                    filialDutyItem.dutyId = authDuty.dutyId;
                    filialDutyItem.fName = authDuty.name;
                    filialDutyItem.comment = authDuty.comment;
                    filialDutyItem.mediaId = authDuty.mediaId;
                    extendedList.add(new ExtendedListImageItem(filialDutyItem.fName, filialDutyItem.comment, filialDutyItem, R.drawable.filial_placeholder, getMediaImageUrl(filialDutyItem.mediaId)));
                    headerItemCount++;
                }
            }

        }

        // A header is emitted for each run of equal groupName in filialList order, so items of one
        // group that are not adjacent produce a repeated header.
        String lastFilialGroup = "";
        for (FilialItem filialItem : filialList) {

            if (!filialItem.groupName.equals(lastFilialGroup)) {
                // The previous group showed nothing, so its header is dropped before the new one
                // is added. Example: for groups A{a1}, B{b1} and C with a search that matches only
                // a1, the count is 1 at B, so A stays; at C the count is 0, so B's header is
                // removed.
                if ((headerItemCount == 0) && (extendedList.getCount() > 0))
                    extendedList.removeLastHeader();
                headerItemCount = 0;
                extendedList.add(new ExtendedListHeader(filialItem.groupName));
                lastFilialGroup = filialItem.groupName;
            }

			/* поиск */

            if ((searchString == "") || filialItem.fName.toLowerCase().contains(searchString.toLowerCase()) || filialItem.fAddr.toLowerCase().contains(searchString.toLowerCase())) {

				/* добавляем элемент списка */

                extendedList.add(new ExtendedListImageItem(filialItem.fName, filialItem.fAddr, filialItem, R.drawable.filial_placeholder, getMediaImageUrl(filialItem.mediaId)));
                // Counts toward the current header, so the checks above and below keep it.
                headerItemCount++;

            }
        }

        // Same check for the last group, which has no following header to trigger it.
        if ((headerItemCount == 0) && (extendedList.getCount() > 0))
            extendedList.removeLastHeader();

    }

    @Override
    public String getMessageCode() {
        return "GET_FILIAL_LIST";
    }
}
