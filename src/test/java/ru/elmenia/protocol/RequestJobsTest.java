/*
 * Runs protocol requests directly against the clinic server, as a caller would outside the
 * manager's jobs, and checks what each request parses and how many list rows it builds.
 * Asynchronous requests go through run or load, which start a RequestExecuteTask or
 * LoadExecuteTask and idle the main looper until a callback has given "ok" or the error text;
 * synchronous ones call executeRequest and are checked through assertThrows and the request's
 * status. Most requests take the manager's shared controller after login, so a test that logs in
 * again or calls clearController changes the session every later request uses. Nested classes show
 * how a caller subclasses CustomXmlRequest, CustomMessagesRequest, CustomReportsRequest,
 * CustomBonusListRequest and the load bases, naming the message code, URL parts and the XML to
 * write and read.
 */
package ru.elmenia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ClinicJobsTest;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.LoadExecuteTask;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.RequestExecuteTask;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;
import ru.elmenia.xml.XMLReader;

/** The requests that callers run themselves, and callers' subclasses of the bases, against the clinic stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestJobsTest extends ClinicJobsTest {

    /**
     * Logs in through the manager and returns its controller; a failed login throws from the
     * listener, so the test stops there instead of running later requests without a session.
     */
    private SchedController login(String login, String password, boolean employee) {
        if (employee) manager.loginEmployee(site, login, password, new CommonFrameworkManager.LoginEmployeeListener() {
            public void onSuccess(UserInfoRequest r) { }
            public void onError(UserInfoRequest r, String m) { throw new AssertionError(m); }
        });
        else manager.loginClient(site, login, password, new CommonFrameworkManager.LoginClientListener() {
            public void onSuccess(ClientInfoRequest r) { }
            public void onError(ClientInfoRequest r, String m) { throw new AssertionError(m); }
        });
        ShadowLooper.idleMainLooper();
        return manager.getController();
    }

    private static Date day(String yyyyMMdd) throws ParseException {
        // Parses in the default time zone at midnight, so it matches dates the requests parse the
        // same way.
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
    }

    /** Runs the request the way a caller does; "ok" or the error text. */
    private static <T extends CustomProtocolRequest> String run(T request) {
        // The callbacks run on the main looper, so the one-element array carries their result out;
        // it stays null if neither callback ran.
        final String[] heard = {null};
        new RequestExecuteTask<T>(site) {
            protected void onSuccessExecute() { heard[0] = "ok"; }
            protected void onErrorExecute(String errorText) { heard[0] = errorText; }
        }.execute(request);
        // The task's background part has already run, because the base class runs tasks where they
        // are executed; idling delivers the posted callback.
        ShadowLooper.idleMainLooper();
        return heard[0];
    }

    private static <T extends CustomLoadRequest> String load(T request) {
        final String[] heard = {null};
        new LoadExecuteTask<T>(site) {
            protected void onSuccessExecute() { heard[0] = "ok"; }
            protected void onErrorExecute(String errorText) { heard[0] = errorText; }
        }.execute(request);
        ShadowLooper.idleMainLooper();
        return heard[0];
    }

    /**
     * Fills a fresh ExtendedList through the request's loadListView, so the count includes any
     * header rows the request adds besides its items.
     */
    private static int rows(CustomNetworkRequest request) {
        ExtendedList list = new ExtendedList();
        request.loadListView(list);
        return list.getCount();
    }

    @Test
    public void doctScheduleGivesTheEmployeesWorkDaysOfThePeriod() throws Exception {
        SchedController c = login("doctor", "med123", true);
        DoctScheduleRequest r = new DoctScheduleRequest(c, manager.getImageController());
        r.bDate = day("20260101");
        r.fDate = day("20260131");
        r.extpCode = c.getUserAuthId();
        assertEquals("ok", run(r));
        assertEquals(2, r.getDoctScheduleList().size());
        assertEquals(day("20260112"), r.getDoctScheduleList().get(1).wDate);
        // Two work days plus one month header give three rows.
        assertEquals(3, rows(r)); // the month header and two days
    }

    @Test
    public void scheduleListGivesTheEmployeesPatients() throws Exception {
        SchedController c = login("doctor", "med123", true);
        ScheduleListRequest r = new ScheduleListRequest(c, manager.getImageController());
        r.bDate = day("20260101");
        r.fDate = day("20260131");
        r.extpCode = c.getUserAuthId();
        assertEquals("ok", run(r));
        assertEquals(2, r.getScheduleList().size());
        // The comment is built from the patient's name and birth year on separate lines.
        assertEquals("Пациент: Петрова Анна Сергеевна\nГод рождения: 1992", r.getScheduleList().get(1).getIntervalComment());
    }

    @Test
    public void employeeJobsAreRefusedToAClient() throws Exception {
        SchedController c = login("ivanov", "secret1", false);
        ScheduleListRequest r = new ScheduleListRequest(c, manager.getImageController());
        r.bDate = r.fDate = day("20260105");
        assertEquals("Требуется авторизация сотрудника", run(r));
        // A refused request leaves an empty list rather than null.
        assertEquals(0, r.getScheduleList().size());
    }

    @Test
    public void doctorMarkListGivesTheDoctorsReviews() {
        DoctorMarkListRequest r = new DoctorMarkListRequest(login("ivanov", "secret1", false), manager.getImageController());
        r.dCode = "2001";
        assertEquals("ok", run(r));
        assertEquals(2, r.getDoctorMarkItems().size());
        assertEquals("10", r.getDoctorMarkItems().get(0).markValue);
        // One header row is added before the two marks.
        assertEquals(3, rows(r)); // the header and two marks
    }

    @Test
    public void aResponseIsReadWholeWithoutAResultWithCheckValuesAndAMarkWithoutDateOrValue() throws Exception {
        // The response is read from a fixed XML string without any network, so the parsing is
        // checked on its own.
        DoctorMarkListRequest r = new DoctorMarkListRequest(manager.getController(), manager.getImageController());
        XMLReader reader = new XMLReader();
        reader.readData(new ByteArrayInputStream(("<WEB_GET_DOCTOR_MARK_LIST><MSH/><MSA><MSA.1>AA</MSA.1></MSA><GET_DOCTOR_MARK_LIST_OUT>"
                + "<CHECK_INFO><CHECKDATA><CHECKCODE>2</CHECKCODE><PARAMNAME>DIAGNOSIS</PARAMNAME><PARAM_VALUES>"
                + "<PARAM><VALUEID>J20</VALUEID><VALUENAME>Острый бронхит</VALUENAME></PARAM></PARAM_VALUES></CHECKDATA></CHECK_INFO>"
                + "<GETMARKLIST><MARKID>4</MARKID><MARKCOMMENT>Без оценки</MARKCOMMENT></GETMARKLIST>"
                + "</GET_DOCTOR_MARK_LIST_OUT></WEB_GET_DOCTOR_MARK_LIST>").getBytes(StandardCharsets.UTF_8)), "UTF-8");
        r.readResponse(reader);
        // Although MSA.1 is AA, the status is not a success here, and the check values are still
        // read into the check list.
        assertFalse(r.getStatusInfo().isSuccess());
        assertEquals("Острый бронхит", r.getStatusInfo().getCheckList().get(0).paramValues.get(0).valueName);
        // The mark without date or value still becomes a row, so header plus mark give two.
        assertEquals(2, rows(r)); // the header and the mark, with the placeholder
    }

    @Test
    public void dutySearchGivesTheOnCallSlot() throws Exception {
        DutySearchRequest r = new DutySearchRequest(login("ivanov", "secret1", false));
        r.dutyId = "7";
        // executeRequest runs synchronously on the test thread and fills the response directly.
        r.executeRequest(site);
        DutySearchRequest.DutySearchResponce d = r.getDutySearchResponce();
        assertEquals(List.of(1, 2001, 301, 2, 1500), List.of(d.filial, d.dCode, d.schedIdent, d.onlineType, d.price));
        assertEquals(List.of(day("20260105"), "09:00", "09:30", "Сидоров Петр Петрович", "Терапия"), List.of(d.date, d.st, d.en, d.dName, d.depName));
    }

    @Test
    public void dutySearchErrorsCarryTheServersMessage() throws Exception {
        DutySearchRequest r = new DutySearchRequest(login("ivanov", "secret1", false));
        r.dutyId = "8";
        // A 404 from the server raises ServiceUnavailableException, and the status keeps the
        // server's code and message.
        assertThrows(CustomNetworkRequest.ServiceUnavailableException.class, () -> r.executeRequest(site));
        assertEquals(List.of("404", "Дежурство не найдено"), List.of(r.getStatusInfo().statusCode, r.getStatusInfo().statusText));
        manager.clearController();
        DutySearchRequest anonymous = new DutySearchRequest(manager.getController());
        anonymous.dutyId = "7";
        // Without a session the same request raises ServiceFailureException instead.
        assertThrows(CustomNetworkRequest.ServiceFailureException.class, () -> anonymous.executeRequest(site));
        // a proxy's error page that is not JSON
        clinic.addEndpoint("/proxy/", (ex, body) -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // The handler answers with a non-JSON page, sending the status and length before the
            // body.
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        assertThrows(CustomNetworkRequest.ServiceUnavailableException.class, () -> r.executeRequest(site + "/proxy"));
        // A body that is not JSON is kept whole as the status text, and the HTTP code becomes the
        // status code.
        assertEquals(List.of("502", "<html><body>502 Bad Gateway</body></html>"), List.of(r.getStatusInfo().statusCode, r.getStatusInfo().statusText));
    }

    /**
     * Lets lambdas throw checked exceptions, which executeRequest declares.
     */
    private interface Call { void run() throws Exception; }

    /**
     * Matches the exact exception class, not a subclass, so a test tells
     * ServiceUnavailableException from ServiceFailureException; an Error passes through uncaught.
     */
    private static void assertThrows(Class<?> type, Call call) {
        try {
            call.run();
        } catch (Exception e) {
            assertEquals(type, e.getClass());
            return;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void priceListIsFilteredAndPaged() {
        PriceListRequest r = new PriceListRequest(login("ivanov", "secret1", false), manager.getImageController());
        r.depNum = "10";
        assertEquals("ok", run(r));
        assertEquals(2, r.getPriceListItems().size());
        // The first item's discounted price; the delta of 0 needs an exact match.
        assertEquals(1350.0, r.getPriceListItems().get(0).discPrice, 0);
        PriceListRequest page = new PriceListRequest(manager.getController(), manager.getImageController());
        // Setting first and last row to the same number asks for a single row, the third.
        page.firstRow = page.lastRow = 3;
        assertEquals("ok", run(page));
        assertEquals("ЭКГ", page.getPriceListItems().get(0).schName);
        assertEquals(1, page.getPriceListItems().size());
    }

    /**
     * Builds a protocol for client 1001 and record 71 from alternating tag and value arguments; an
     * odd number of them runs past the end of the array. An empty previousId asks for a new
     * protocol, while an existing id adds to it.
     */
    private ProtocolAddRequest protocol(SchedController c, String previousId, String... tagsAndValues) {
        ProtocolAddRequest r = new ProtocolAddRequest(c, manager.getImageController());
        r.extpCode = c.getUserAuthId();
        r.protocolAddInfo = new ProtocolAddRequest.ProtocolAddInfo();
        r.protocolAddInfo.protocolId = previousId;
        r.protocolAddInfo.pCode = "1001";
        r.protocolAddInfo.emId = "71";
        r.protocolAddInfo.dCode = c.getUserAuthId();
        r.protocolAddInfo.filial = 1;
        r.protocolAddInfo.treatDate = new Date(1767609000000L);
        r.protocolAddInfo.protocolDataInfo = new ArrayList<>();
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            ProtocolAddRequest.ProtocolDataInfo p = new ProtocolAddRequest.ProtocolDataInfo();
            p.tagName = tagsAndValues[i];
            p.valueInt = tagsAndValues[i + 1];
            r.protocolAddInfo.protocolDataInfo.add(p);
        }
        return r;
    }

    @Test
    public void protocolAddIsKeptAndMarksTheEmergencyRecord() throws Exception {
        SchedController c = login("doctor", "med123", true);
        ProtocolAddRequest r = protocol(c, "", "PULSE", "72", "TEMP", "366");
        assertEquals("ok", run(r));
        String id = r.getProtocolId();
        // The server joins the parameters as "TAG=value;" in the order they were added.
        assertEquals("PULSE=72;TEMP=366;", clinic.requests.protocols.get(id).get("PARAMS"));
        // The expected text is formatted from the same Date in the default time zone, so the check
        // holds whatever zone the tests run in.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(1767609000000L)), clinic.requests.protocols.get(id).get("TREATDATE"));
        EmrgListRequest emrg = new EmrgListRequest(c, manager.getImageController());
        emrg.extpcode = c.getUserAuthId();
        emrg.bDate = day("20260101");
        emrg.fDate = day("20260131");
        assertEquals("ok", run(emrg));
        assertEquals(1, emrg.getEmrgListItems().size());
        // The saved protocol marks emergency record 71 for client 1001, which now shows a
        // modification date.
        assertEquals(List.of("71", "1001", "A-71"), List.of(emrg.getEmrgListItems().get(0).emid, emrg.getEmrgListItems().get(0).pCode, emrg.getEmrgListItems().get(0).receivedUid));
        assertNotNull(emrg.getEmrgListItems().get(0).protocolModifyDate);
        // A protocol that names the saved one as previous is accepted.
        assertEquals("ok", run(protocol(c, id, "PULSE", "70")));
    }

    @Test
    public void protocolAddRefusesAnUnknownPreviousProtocolOrNoParameters() {
        SchedController c = login("doctor", "med123", true);
        int kept = clinic.requests.protocols.size();
        assertEquals("Протокол 99 не найден", run(protocol(c, "99", "PULSE", "72")));
        assertEquals("Протокол не содержит параметров", run(protocol(c, "")));
        // Neither refused call saved a protocol.
        assertEquals(kept, clinic.requests.protocols.size());
    }

    @Test
    public void sickListInfoGivesTheCertificateToItsPatientOnly() {
        SickListInfoRequest r = new SickListInfoRequest(login("ivanov", "secret1", false), manager.getImageController());
        r.numBull = "910000000001";
        assertEquals("ok", run(r));
        SickListInfoRequest.SickListInfo info = r.getSickListInfo();
        assertEquals(List.of("ЛН", 2, "Иванов"), List.of(info.bulletMainInfo.codeBull, info.bulletMainInfo.cbFormType, info.representPatientInfo.representLastName));
        assertEquals(2, info.bulletPeriodList.size());
        assertEquals("приступить к работе", info.bulletResult.resultStatus);
        // Logging in as another client replaces the manager's session, so the same certificate
        // number is refused for her.
        SickListInfoRequest other = new SickListInfoRequest(login("petrova", "secret2", false), manager.getImageController());
        other.numBull = "910000000001";
        assertEquals("Нет доступа к данным клиента", run(other));
    }

    @Test
    public void notificationSubscriptionIsKeptThenRemoved() throws Exception {
        SchedController c = login("petrova", "secret2", false);
        NotificationSubscribeRequest subscribe = new NotificationSubscribeRequest();
        // The subscription request takes the session's token and client id itself rather than a
        // controller.
        subscribe.accessToken = c.getOAuth().getAuthInfo().accessToken;
        subscribe.clientId = c.getClientAuthId();
        subscribe.token = "device-1";
        subscribe.executeRequest(site);
        assertEquals("1002", clinic.requests.subscriptions.get("device-1").get("client_id"));
        assertEquals("android", clinic.requests.subscriptions.get("device-1").get("platform"));
        NotificationRemoveRequest remove = new NotificationRemoveRequest();
        remove.token = "device-1";
        remove.executeRequest(site);
        assertNull(clinic.requests.subscriptions.get("device-1"));
        // Removing the token a second time fails, since the server no longer holds it.
        assertThrows(CustomNetworkRequest.ServiceUnavailableException.class, () -> remove.executeRequest(site));
        subscribe.clientId = "1001";
        // Subscribing for another client's id with this client's token is refused.
        assertThrows(CustomNetworkRequest.ServiceUnavailableException.class, () -> subscribe.executeRequest(site));
    }

    /** A caller's XML request without the envelope: the price list of a department. */
    static class RawPriceRequest extends CustomXmlRequest {
        final List<String> names = new ArrayList<>();
        String result = "";

        RawPriceRequest(SchedController c) { super(c); }
        public String getMessageCode() { return "PRICE_LIST"; }
        public String getUrlExtraPath() { return "/api/xml/raw"; }
        /**
         * The filial parameter is not part of getRequestUrl, which the test checks holds only the
         * scheme, site and path.
         */
        public String getUrlParams() { return "filial=1"; }
        public void writeRequestParams(XMLItem in) { in.addItems(new XMLItem("DEPNUM", "20")); }
        public void readResponseParams(XMLItem out) {
            result = out.name + " " + out.findItem("SPRESULT").value;
            for (XMLItem sch : out.findItemList("SCH")) names.add(sch.findItem("SCHNAME").value);
        }
    }

    @Test
    public void customXmlRequestRunsWithoutTheEnvelope() throws Exception {
        RawPriceRequest r = new RawPriceRequest(login("ivanov", "secret1", false));
        r.executeRequest(site);
        assertEquals("PRICE_LIST_OUT 1", r.result);
        assertEquals(List.of("ЭКГ"), r.names);
        assertEquals("https://" + site + "/api/xml/raw", r.getRequestUrl());
    }

    /** A caller's notification list. */
    static class NoticeRequest extends CustomMessagesRequest {
        NoticeRequest(SchedController c) { super(c, MedFrameworkManager.sharedManager().getImageController()); }
        public String getMessageCode() { return "MESSAGE_LIST"; }
        public void writeRequestParams(XMLItem in) { in.addItems(new XMLItem("PCODE", getController().getClientAuthId())); }
        public void readResponseParams(XMLItem out) throws ParseException {
            for (XMLItem x : out.findItemList("MESSAGE")) {
                MessageItem m = new MessageItem();
                m.msgText = x.findItem("MSGTEXT").value;
                m.msgDate = RequestDateTimeFormat.parse(x.findItem("MSGDATE").value);
                messageList.add(m);
            }
        }
    }

    @Test
    public void customMessagesRequestListsTheClientsNotifications() {
        NoticeRequest r = new NoticeRequest(login("ivanov", "secret1", false));
        assertEquals("ok", run(r));
        // The row name shows the time only for a message that has one.
        assertEquals(List.of("04.01.2026 18:30", "06.01.2026"), List.of(r.getMessageList().get(0).getRecName(), r.getMessageList().get(1).getRecName()));
        assertEquals(3, rows(r));
    }

    /** A caller's report list, whose rows get their download. */
    static class ReportsRequest extends CustomReportsRequest {
        ReportsRequest(SchedController c) { super(c, MedFrameworkManager.sharedManager().getImageController()); }
        public String getMessageCode() { return "REPORT_LIST"; }
        public void writeRequestParams(XMLItem in) { in.addItems(new XMLItem("PCODE", getController().getClientAuthId())); }
        public void readResponseParams(XMLItem out) {
            for (XMLItem x : out.findItemList("REPORT")) {
                ReportItem item = new ReportItem();
                item.docId = x.findItem("DOCID").value;
                item.docName = x.findItem("DOCNAME").value;
                item.docType = Integer.valueOf(x.findItem("DOCTYPE").value);
                item.setLoadRequest(new ReportLoad(getController(), item.docId, item.docName));
                reportList.add(item);
            }
        }
    }

    /**
     * Downloads a report to a file whose name is the report name plus ".html", fetching it by id
     * from the report path.
     */
    static class ReportLoad extends ReportLoadRequest {
        final String docId, name;

        ReportLoad(SchedController c, String docId, String name) {
            super(c, LoadRequestMode.lrFile);
            this.docId = docId;
            this.name = name;
        }
        public String getUrlExtraPath() { return "/api/report/load"; }
        public String getUrlParams() { return "docId=" + docId; }
        public String getLoadFileName() { return name + ".html"; }
    }

    @Test
    public void customReportsRequestListsReportsAndDownloadsOne() throws Exception {
        ReportsRequest r = new ReportsRequest(login("ivanov", "secret1", false));
        assertEquals("ok", run(r));
        // Two rows for the reports listed here.
        assertEquals(2, rows(r));
        CustomReportsRequest.ReportItem item = r.getMessageList().get(0);
        assertTrue(item.usePeriod());
        assertEquals("ok", load(item.getLoadRequest()));
        assertEquals("Справка об оплате.html", item.getLoadRequest().getResponseFile().getName());
        assertTrue(Files.readString(item.getLoadRequest().getResponseFile().toPath()).contains("2850.00 руб."));
        // another client's report is not served
        assertEquals("HTTP 404", load(new ReportLoad(login("petrova", "secret2", false), "41", "x")));
    }

    /** A caller's bonus list. */
    static class BonusRequest extends CustomBonusListRequest {
        BonusRequest(SchedController c) { super(c, MedFrameworkManager.sharedManager().getImageController()); }
        public String getMessageCode() { return "BONUS_LIST"; }
        public void writeRequestParams(XMLItem in) { in.addItems(new XMLItem("PCODE", getController().getClientAuthId())); }
    }

    @Test
    public void customBonusListRequestReadsTheClientsCertificates() {
        BonusRequest r = new BonusRequest(login("petrova", "secret2", false));
        assertEquals("ok", run(r));
        assertEquals(1, r.getBonusList().size());
        // The comment puts the program name and the certificate number on separate lines.
        assertEquals("Бонусная программа\nСертификат №B-7", r.getBonusList().get(0).getComment());
        assertEquals(120.5, r.getBonusList().get(0).bonusAmount, 0);
    }

    /** A caller's download of what a media URL addresses. */
    static class MediaLoad extends CustomLoadRequest {
        final String url;

        MediaLoad(SchedController c, LoadRequestMode mode, String url) {
            super(c, mode);
            this.url = url;
        }
        public String getUrlExtraPath() { return url.substring(("https://" + site).length()); }
        public String getUrlParams() { return ""; }
        public String getLoadFileName() { return url.replaceAll(".*/image/", "") + ".png"; }
    }

    @Test
    public void mediaUrlsAddressWhatTheClinicServes() throws Exception {
        SchedController c = login("ivanov", "secret1", false);
        PriceListRequest rows = new PriceListRequest(c, manager.getImageController());
        MediaLoad small = new MediaLoad(c, CustomLoadRequest.LoadRequestMode.lrFile, rows.getMediaImageUrl("m1"));
        MediaLoad medium = new MediaLoad(c, CustomLoadRequest.LoadRequestMode.lrFile, rows.getMediaMediumImageUrl("m1"));
        MediaLoad text = new MediaLoad(c, CustomLoadRequest.LoadRequestMode.lrData, rows.getMediaDescriptionUrl("m1"));
        assertEquals(List.of("ok", "ok", "ok"), List.of(load(small), load(medium), load(text)));
        byte[] png = Files.readAllBytes(small.getResponseFile().toPath());
        // Bytes 1 to 3 of a PNG signature spell "PNG".
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        // The IHDR width sits big-endian in bytes 16 to 19, so byte 19 holds a width under 256.
        assertEquals(32, png[19]); // width in IHDR
        // The mask is needed because 128 does not fit a signed byte and would otherwise read as
        // -128.
        assertEquals(128, Files.readAllBytes(medium.getResponseFile().toPath())[19] & 0xff);
        assertTrue(text.getResponseData().contains("Прием врача-терапевта"));
        // An unknown media id gives the server's 404 as the load's error text.
        assertEquals("HTTP 404", load(new MediaLoad(c, CustomLoadRequest.LoadRequestMode.lrData, rows.getMediaDescriptionUrl("m9"))));
    }
}
