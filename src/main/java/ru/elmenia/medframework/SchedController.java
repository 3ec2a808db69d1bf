/*
 * Holds the shared state of a scheduling client: the account that signed in (as client or as staff
 * user, plus an OAuth object), the last result of each protocol request (branches, departments,
 * staff, schedules, bookings, payments, messages, bonuses, reports, emergencies and more), a chat
 * list, and a lazily created SessionInfo with the items picked on forms. One screen runs a request
 * and stores it here through a setter, and another screen reads it back through the getter. The
 * class sends no requests and checks nothing. Every plain getter returns exactly what was last
 * set, or null before then. getSessionInfo and getChatModels build their objects on first use.
 * Adding a chat message through addChatMessage notifies one optional delegate.
 */
package ru.elmenia.medframework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.extended.CustomParam;
import ru.elmenia.protocol.BulletListRequest;
import ru.elmenia.protocol.CashListRequest;
import ru.elmenia.protocol.ClientBonusListRequest;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.CustomBonusListRequest;
import ru.elmenia.protocol.CustomMessagesRequest;
import ru.elmenia.protocol.CustomReportsRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctScheduleRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.DoctorMarkListRequest;
import ru.elmenia.protocol.DutySearchRequest;
import ru.elmenia.protocol.EmrgInfoRequest;
import ru.elmenia.protocol.EmrgListRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PaymentLoadRequest;
import ru.elmenia.protocol.PriceListRequest;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;
import ru.elmenia.protocol.ReferenceRequest;
import ru.elmenia.protocol.ReferralTypesRequest;
import ru.elmenia.protocol.ScheduleListRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecReserveRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.UserInfoRequest;

/**
 * A plain state holder with no constructor logic, so a new instance starts with every field null;
 * it does no locking, so which threads touch it is left to the callers.
 */
public class SchedController {

    //Выбранный в главном окне клиент/сотрудник (это не текущий клиент/сотрудник)
    private ProfileInfo activeProfile = null;
    //Информация о сессии
    private SessionInfo sessionInfo = null;
    //Клиент, который авторизовался через OAuth
    private OAuthRequest oAuth;
    /**
     * Read back by getClientAuth, getClientAuthId and getClientAuthLogin; null means no client
     * account is signed in, and both id getters then return null instead of throwing.
     */
    private ClientInfoRequest clientAuth = null;
    /**
     * The staff-side match for clientAuth; getUserAuthId and getUserAuthLogin read it the same way
     * and return null while it is unset.
     */
    private UserInfoRequest userAuth = null;

    //Текущий клиент/сотрудник, завтериализованный в ClientInfoReq или UserInfo
    private ClientInfoRequest clientInfo = null;
    private UserInfoRequest userInfo = null;



    //Список филиалов
    private FilialListRequest filialListRequest = null;

    //Список отделений
    private DepartmentListRequest departmentListRequest = null;

    //Список сотрудников
    private DoctorListRequest doctorListRequest = null;

    //Информация для расписания
    private DoctScheduleFreeRequest doctScheduleFreeRequest = null;

    //Расписание
    private ScheduleRequest scheduleRequest = null;

    //Список записей
    private ScheduleRecListRequest scheduleRecListRequest = null;

    //Список мест лечения
    private TreatPlaceListRequest treatPlaceListRequest = null;

    //Список платежей
    private PaymentListRequest paymentListRequest = null;

    //Расписание сотрудника
    private DoctScheduleRequest doctScheduleRequest = null;

    //Список расписания
    private ScheduleListRequest scheduleListRequest = null;

    //Список сообщений
    private CustomMessagesRequest messageListRequest = null;

    //Список бонусов клиента
    private ClientBonusListRequest clientBonusListRequest = null;

    //Список отчетов
    private CustomReportsRequest reportListRequest = null;

    //Информация об экстренных ситуациях
    private EmrgListRequest emrgListRequest = null;

    /**
     * These three fields have no explicit initializer, but as object fields they still start as
     * null, just like the fields above them.
     */
    private DoctorMarkListRequest doctorMarkListRequest;
    private CashListRequest cashListRequest;
    private ReferenceRequest referenceRequest;

    //Дополнительные параметры в формате ответа
    private ProtocolParamsInfoSearchRequest protocolParamsInfoSearchRequest;
    //Информация об объявления
    private BulletListRequest bulletListRequest;
    //Выбранный дополнительный параметр в формате запроса
    private CustomParam selectedParam;

    //Информация о чате
    private ArrayList<ChatModel> chatModels = null;
    /**
     * Public and single-valued: assigning a new delegate replaces the old one, and leaving it null
     * just turns off notifications, since addChatMessage checks for null before calling it.
     */
    public ChatMessageDelegate chatMessageDelegate = null;


    /**
     * Per the field comment, this is the profile picked in the main window, which may differ from
     * the signed-in account held in clientAuth or userAuth; nothing here keeps the two in step.
     */
    public ProfileInfo getActiveProfile() {
        return activeProfile;
    }

    public void setActiveProfile(ProfileInfo activeProfile) {
        this.activeProfile = activeProfile;
    }

    /**
     * Created on the first call and kept after that, so every caller shares one SessionInfo and
     * sees the others' selections; nothing in this class sets the field back to null, so the
     * result is never null.
     */
    public SessionInfo getSessionInfo() {
        if (sessionInfo == null)
            sessionInfo = new SessionInfo();
       // SessionInfo is a non-static inner class, so the instance built above is tied to this
       // controller and cannot exist without it.
       return sessionInfo;
    }


    /**
     * Stored and returned as given; nothing in this class reads it or links it to clientAuth, so
     * callers must set both when a sign-in via OAuth also yields client data.
     */
    public OAuthRequest getOAuth() {
        return oAuth;
    }

    public void setOAuth(OAuthRequest oAuth) {
        this.oAuth = oAuth;
    }

    public ClientInfoRequest getClientAuth() {
        return clientAuth;
    }

    public void setClientAuth(ClientInfoRequest clientAuth) {
        this.clientAuth = clientAuth;
    }

    /**
     * Returns the pCode from the client's main info, or null while no client is stored; a caller
     * can use a null result to tell that no client is signed in.
     */
    public String getClientAuthId() {
        if (clientAuth != null)
            return clientAuth.getClientMainInfo().pCode;
        return null;
    }
    /**
     * Same pattern as getClientAuthId but returns the login field; both read from the same
     * getClientMainInfo() object, so they describe the same account.
     */
    public String getClientAuthLogin() {
        if (clientAuth != null)
            return clientAuth.getClientMainInfo().login;
        return null;
    }

    public UserInfoRequest getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserInfoRequest userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * UserInfoRequest is read through a method also named getClientMainInfo, and the same pCode
     * and login fields are taken from it, so staff and client ids come back in the same form.
     */
    public String getUserAuthId() {
        if (userAuth != null)
            return userAuth.getClientMainInfo().pCode;
        return null;
    }

    public String getUserAuthLogin() {
        if (userAuth != null)
            return userAuth.getClientMainInfo().login;
        return null;
    }

    public ClientInfoRequest getClientInfo() {
        return clientAuth;
    }

    public void setClientInfo(ClientInfoRequest clientInfo) {
        this.clientAuth = clientInfo;
    }

    public UserInfoRequest getUserInfo() {
        return userAuth;
    }

    public void setUserInfo(UserInfoRequest userInfo) {
        this.userAuth = userInfo;
    }

    /**
     * From here on each request getter returns what was last stored, or null before the matching
     * setter has run. None of them is built on demand the way getSessionInfo and getChatModels
     * are, so callers must null-check or make sure the loading screen has run first.
     */
    public FilialListRequest getFilialListRequest() {
        return filialListRequest;
    }

    public void setFilialListRequest(FilialListRequest filialListRequest) {
        this.filialListRequest = filialListRequest;
    }

    public DepartmentListRequest getDepartmentListRequest() {
        return departmentListRequest;
    }

    public void setDepartmentListRequest(DepartmentListRequest departmentListRequest) {
        this.departmentListRequest = departmentListRequest;
    }

    public DoctorListRequest getDoctorListRequest() {
        return doctorListRequest;
    }

    public void setDoctorListRequest(DoctorListRequest doctorListRequest) {
        this.doctorListRequest = doctorListRequest;
    }

    public DoctScheduleFreeRequest getDoctScheduleFreeRequest() {
        return doctScheduleFreeRequest;
    }

    /**
     * Replacing a stored request does not touch what SessionInfo holds, so an item picked from the
     * old result stays selected even after a new result arrives.
     */
    public void setDoctScheduleFreeRequest(DoctScheduleFreeRequest doctScheduleFreeRequest) {
        this.doctScheduleFreeRequest = doctScheduleFreeRequest;
    }

    public ScheduleRequest getScheduleRequest() {
        return scheduleRequest;
    }

    public void setScheduleRequest(ScheduleRequest scheduleRequest) {
        this.scheduleRequest = scheduleRequest;
    }

    public ScheduleRecListRequest getScheduleRecListRequest() {
        return scheduleRecListRequest;
    }

    public void setScheduleRecListRequest(ScheduleRecListRequest scheduleRecListRequest) {
        this.scheduleRecListRequest = scheduleRecListRequest;
    }

    public TreatPlaceListRequest getTreatPlaceListRequest() {
        return treatPlaceListRequest;
    }

    public void setTreatPlaceListRequest(TreatPlaceListRequest treatPlaceListRequest) {
        this.treatPlaceListRequest = treatPlaceListRequest;
    }

    public PaymentListRequest getPaymentListRequest() {
        return paymentListRequest;
    }

    public void setPaymentListRequest(PaymentListRequest paymentListRequest) {
        this.paymentListRequest = paymentListRequest;
    }

    public DoctScheduleRequest getDoctScheduleRequest() {
        return doctScheduleRequest;
    }

    public void setDoctScheduleRequest(DoctScheduleRequest doctScheduleRequest) {
        this.doctScheduleRequest = doctScheduleRequest;
    }

    public ScheduleListRequest getScheduleListRequest() {
        return scheduleListRequest;
    }

    public void setScheduleListRequest(ScheduleListRequest scheduleListRequest) {
        this.scheduleListRequest = scheduleListRequest;
    }

    public CustomMessagesRequest getMessageListRequest() {
        return messageListRequest;
    }

    public void setMessageListRequest(CustomMessagesRequest messageListRequest) {
        this.messageListRequest = messageListRequest;
    }

    public ClientBonusListRequest getClientBonusListRequest() {
        return clientBonusListRequest;
    }

    public void setClientBonusListRequest(ClientBonusListRequest clientBonusListRequest) {
        this.clientBonusListRequest = clientBonusListRequest;
    }

    public CustomReportsRequest getReportListRequest() {
        return reportListRequest;
    }

    public void setReportListRequest(CustomReportsRequest reportListRequest) {
        this.reportListRequest = reportListRequest;
    }

    public EmrgListRequest getEmrgListRequest() {
        return emrgListRequest;
    }

    public void setEmrgListRequest(EmrgListRequest emrgListRequest) {
        this.emrgListRequest = emrgListRequest;
    }

    public DoctorMarkListRequest getDoctorMarkListRequest() {
        return doctorMarkListRequest;
    }

    public void setDoctorMarkListRequest(DoctorMarkListRequest doctorMarkListRequest) {
        this.doctorMarkListRequest = doctorMarkListRequest;
    }

    public CashListRequest getCashListRequest() {
        return cashListRequest;
    }

    public void setCashListRequest(CashListRequest cashListRequest) {
        this.cashListRequest = cashListRequest;
    }

    public ReferenceRequest getReferenceRequest() {
        return referenceRequest;
    }

    public void setReferenceRequest(ReferenceRequest referenceRequest) {
        this.referenceRequest = referenceRequest;
    }

    /**
     * Holds parameters in the response format; selectedParam below holds one parameter in the
     * request format, and the two are set on their own, with nothing here keeping them matched.
     */
    public ProtocolParamsInfoSearchRequest getProtocolParamsInfoSearchRequest() {
        return protocolParamsInfoSearchRequest;
    }

    public void setProtocolParamsInfoSearchRequest(ProtocolParamsInfoSearchRequest protocolParamsInfoSearchRequest) {
        this.protocolParamsInfoSearchRequest = protocolParamsInfoSearchRequest;
    }

    public BulletListRequest getBulletListRequest() {
        return bulletListRequest;
    }

    public void setBulletListRequest(BulletListRequest bulletListRequest) {
        this.bulletListRequest = bulletListRequest;
    }

    public CustomParam getSelectedParam() {
        return selectedParam;
    }

    public void setSelectedParam(CustomParam selectedParam) {
        this.selectedParam = selectedParam;
    }

    /**
     * Appends chatModel at the end of the list and creates the list first if needed; the message
     * string is not stored anywhere. Duplicates and null elements are appended as given, because
     * ArrayList accepts both.
     */
    public void addChatMessage(String message, ChatModel chatModel) {
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        // The element goes in before the delegate runs, so a listener that calls getChatModels
        // inside onMessageAdded already sees the new entry as the last item.
        chatModels.add(chatModel);
        if (chatMessageDelegate != null) {
            chatMessageDelegate.onMessageAdded();
        }
    }

    /**
     * Returns the stored list itself, not a copy, and never null; adding to or clearing the
     * returned list changes this controller's chat state directly and does not notify the
     * delegate.
     */
    public ArrayList<ChatModel> getChatModels() {
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        return chatModels;
    }

    /**
     * Stores a copy of the list in reverse order (passing [a, b, c] stores [c, b, a]); the caller's
     * list is left as it was, and later changes to it do not reach chatModels. A null argument
     * throws from addAll and leaves an empty chat behind. No delegate call is made.
     */
    public void setChatMessages(List<ChatModel> messages) {
        // A new list replaces the old one instead of clearing it, so any list a caller got earlier
        // from getChatModels keeps the old messages and no longer shows the current chat.
        chatModels = new ArrayList<>();

        chatModels.addAll(messages);
        Collections.reverse(chatModels);
    }

    /**
     * A one-method callback set through chatMessageDelegate; in this class only addChatMessage
     * calls it, once per added message, on whatever thread made that call.
     */
    public interface ChatMessageDelegate {
        void onMessageAdded();
    }

    /**
     * Информация о сессии
     */
    public class SessionInfo {

        //Выбранный в форме филиал
        private FilialListRequest.FilialItem filialItem = null;
        //Выбранное в форме отделение
        private DepartmentListRequest.DepartmentItem departmentItem = null;
        //Выбранный в форме сотрудник
        private DoctorListRequest.DoctorItem doctorItem = null;
        //Выбранный в форме день записи
        private DoctScheduleFreeRequest.DoctScheduleFreeItem doctScheduleFreeItem = null;
        //Выбранное в форме расписание
        private ScheduleRequest.ScheduleItem scheduleItem = null;
        //Выбранное в форме запись
        private ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem = null;
        //Выбранное в форме место лечения
        private TreatPlaceListRequest.TreatPlaceListItem treatPlaceItem = null;
        //Выбранный в форме платеж
        private PaymentListRequest.PaymentListItem paymentItem = null;
        //Выбранное в форме сообщение
        private CustomMessagesRequest.MessageItem messageItem = null;
        //Выбранное в форме бонусная транзакция
        private CustomBonusListRequest.BonusListItem clientBonusItem = null;
        //Выбранное в форме отчет
        private CustomReportsRequest.ReportItem reportItem = null;
        //Выбранная экстренная ситуация
        private EmrgInfoRequest.EmrgInfo emrgInfo = null;
        //Список услуг
        private PriceListRequest priceListRequest = null;
        //Список типов заключений
        private ReferralTypesRequest referralTypesRequest = null;
        //DutySearch
        private DutySearchRequest.DutySearchResponce dutySearchResponce = null;
        //Информация о резервировании записи
        private ScheduleRecReserveRequest.ScheduleRecReserveInfo scheduleRecReserveInfo = null;
        //Платежная форма
        private PaymentLoadRequest paymentLoadRequest = null;

        /**
         * Each selection is stored as given. Picking a new branch does not clear the department,
         * staff member, day or schedule chosen before, so code that changes a higher-level choice
         * must reset the lower ones itself, or later screens may mix old and new picks.
         */
        public FilialListRequest.FilialItem getFilialItem() {
            return filialItem;
        }

        public void setFilialItem(FilialListRequest.FilialItem filialItem) {
            this.filialItem = filialItem;
        }

        public DepartmentListRequest.DepartmentItem getDepartmentItem() {
            return departmentItem;
        }

        public void setDepartmentItem(DepartmentListRequest.DepartmentItem departmentItem) {
            this.departmentItem = departmentItem;
        }

        public DoctorListRequest.DoctorItem getDoctorItem() {
            return doctorItem;
        }

        public void setDoctorItem(DoctorListRequest.DoctorItem doctorItem) {
            this.doctorItem = doctorItem;
        }

        /**
         * Holds the day picked from the free-schedule result; it is a separate field from
         * scheduleItem, so picking one does not fill in or check the other.
         */
        public DoctScheduleFreeRequest.DoctScheduleFreeItem getDoctScheduleFreeItem() {
            return doctScheduleFreeItem;
        }

        public void setDoctScheduleFreeItem(DoctScheduleFreeRequest.DoctScheduleFreeItem doctScheduleFreeItem) {
            this.doctScheduleFreeItem = doctScheduleFreeItem;
        }

        public ScheduleRequest.ScheduleItem getScheduleItem() {
            return scheduleItem;
        }

        public void setScheduleItem(ScheduleRequest.ScheduleItem scheduleItem) {
            this.scheduleItem = scheduleItem;
        }

        /**
         * The booking picked from the booking list; it has nothing to do with
         * scheduleRecReserveInfo, which holds reservation data and is set through its own setter.
         */
        public ScheduleRecListRequest.ScheduleRecListItem getScheduleRecListItem() {
            return scheduleRecListItem;
        }

        public void setScheduleRecListItem(ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem) {
            this.scheduleRecListItem = scheduleRecListItem;
        }

        public TreatPlaceListRequest.TreatPlaceListItem getTreatPlaceItem() {
            return treatPlaceItem;
        }

        public void setTreatPlaceItem(TreatPlaceListRequest.TreatPlaceListItem treatPlaceItem) {
            this.treatPlaceItem = treatPlaceItem;
        }

        public PaymentListRequest.PaymentListItem getPaymentItem() {
            return paymentItem;
        }

        public void setPaymentItem(PaymentListRequest.PaymentListItem paymentItem) {
            this.paymentItem = paymentItem;
        }

        public CustomMessagesRequest.MessageItem getMessageItem() {
            return messageItem;
        }

        public void setMessageItem(CustomMessagesRequest.MessageItem messageItem) {
            this.messageItem = messageItem;
        }

        public CustomReportsRequest.ReportItem getReportItem() {
            return reportItem;
        }

        public void setReportItem(CustomReportsRequest.ReportItem reportItem) {
            this.reportItem = reportItem;
        }

        /**
         * The getter and setter for clientBonusItem carry different names (getClientBonusListItem
         * and setClientBonusItem), so a search by one name will not turn up the other. The item
         * type comes from CustomBonusListRequest, while the controller's list field uses
         * ClientBonusListRequest.
         */
        public CustomBonusListRequest.BonusListItem getClientBonusListItem() {
            return clientBonusItem;
        }

        public void setClientBonusItem(CustomBonusListRequest.BonusListItem clientBonusItem) {
            this.clientBonusItem = clientBonusItem;
        }

        public ScheduleRecReserveRequest.ScheduleRecReserveInfo getScheduleRecReserveInfo() {
            return scheduleRecReserveInfo;
        }

        public void setScheduleRecReserveInfo(ScheduleRecReserveRequest.ScheduleRecReserveInfo scheduleRecReserveInfo) {
            this.scheduleRecReserveInfo = scheduleRecReserveInfo;
        }

        /**
         * Unlike most fields here, this holds a whole request object instead of one picked item,
         * as do priceListRequest and referralTypesRequest below. They live in the session, not on
         * the controller, so they are shared wherever getSessionInfo is used.
         */
        public PaymentLoadRequest getPaymentLoadRequest() {
            return paymentLoadRequest;
        }

        public void setPaymentLoadRequest(PaymentLoadRequest paymentLoadRequest) {
            this.paymentLoadRequest = paymentLoadRequest;
        }

        public EmrgInfoRequest.EmrgInfo getEmrgInfo() {
            return emrgInfo;
        }

        public void setEmrgInfo(EmrgInfoRequest.EmrgInfo emrgInfo) {
            this.emrgInfo = emrgInfo;
        }

        public PriceListRequest getPriceListRequest() {
            return priceListRequest;
        }

        public void setPriceListRequest(PriceListRequest priceListRequest) {
            this.priceListRequest = priceListRequest;
        }

        public ReferralTypesRequest getReferralTypesRequest() {
            return referralTypesRequest;
        }

        public void setReferralTypesRequest(ReferralTypesRequest referralTypesRequest) {
            this.referralTypesRequest = referralTypesRequest;
        }

        /**
         * Stores the response object from a duty search as given; the field, getter and setter all
         * use the spelling DutySearchResponce, so callers must use that exact name.
         */
        public DutySearchRequest.DutySearchResponce getDutySearchResponce() {
            return dutySearchResponce;
        }
        public void setDutySearchResponce(DutySearchRequest.DutySearchResponce dutySearchResponce) {
            this.dutySearchResponce = dutySearchResponce;
        }
    }
}
