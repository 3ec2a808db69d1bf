/*
 * Robolectric tests of the booking, records, treatment, payment and bonus jobs of the shared
 * manager, run against the clinic server. Each job's listener calls ok or err, which store the
 * request in last and add an entry to heard. result then runs the posted work, requires a single
 * ok and returns last with the caller's type. Every test starts logged out and logs in publicly or
 * as a client, and some tests count the rows that a request renders into an ExtendedList, headers
 * included. Reservations change the server's free slots, so later schedule and free-day calls see
 * them.
 */
package ru.elmenia.medframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.protocol.ClientBonusListRequest;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PaymentLoadRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecRemoveRequest;
import ru.elmenia.protocol.ScheduleRecReserveRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.TreatPlaceLoadRequest;

/** The booking, records, payment and bonus jobs of CommonFrameworkManager against the clinic stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookingJobsTest extends ClinicJobsTest {

    /** The last request that reached a listener; heard has "ok" or "error <null|request> <message>". */
    private Object last;

    @Before
    public void logout() {
        // Drops any login left by an earlier test; the last test depends on starting with no
        // profile at all.
        manager.clearController();
    }

    private void ok(Object request) {
        // Login listeners pass null, so after a login last is null and result returns null.
        last = request;
        heard.add("ok");
    }

    private void err(Object request, String message) {
        last = request;
        // The entry shows whether the listener got a request object, so the last test can check
        // that each refused job reports a null request.
        heard.add("error " + (request == null ? "null" : "request") + " " + message);
    }

    /** Runs the posted results; the job must have succeeded. */
    @SuppressWarnings("unchecked")
    private <T> T result() {
        // Exactly one ok must have arrived, so an error, a missing callback or an extra one fails
        // here. Clearing heard afterwards lets the next call start empty.
        assertEquals(List.of("ok"), idle());
        heard.clear();
        // The cast is unchecked; the caller's type must match the request type its listener
        // received, or the assignment at the call site fails.
        return (T) last;
    }

    private void loginPublic() {
        manager.loginPublic(site, new CommonFrameworkManager.LoginPublicListener() {
            public void onSuccess() { ok(null); }
            public void onError(String m) { err(null, m); }
        });
        result();
    }

    private void loginClient(String login, String password) {
        manager.loginClient(site, login, password, new CommonFrameworkManager.LoginClientListener() {
            public void onSuccess(ClientInfoRequest r) { ok(r); }
            public void onError(ClientInfoRequest r, String m) { err(r, m); }
        });
        result();
    }

    /** The rows that the request's loadListView renders. */
    private static int rows(CustomNetworkRequest request) {
        // Renders the request into a new list and counts every row, headers and extra rows as well
        // as items.
        ExtendedList list = new ExtendedList();
        request.loadListView(list);
        return list.getCount();
    }

    private List<DoctScheduleFreeRequest.DoctScheduleFreeItem> freeDays(String filial, String dep, String doct) {
        // The window runs 14 days of 86,400,000 ms each from now, which reaches the slots that
        // start tomorrow.
        long now = System.currentTimeMillis();   // the stand-in's slots start tomorrow
        manager.loadDoctScheduleFree(filial, null, dep, doct, new Date(now), new Date(now + 14 * 86400000L), 0, new CommonFrameworkManager.LoadDoctScheduleFreeListener() {
            public void onSuccess(DoctScheduleFreeRequest r) { ok(r); }
            public void onError(DoctScheduleFreeRequest r, String m) { err(r, m); }
        });
        // The explicit type argument is needed because result's type cannot be inferred when the
        // call is chained.
        return this.<DoctScheduleFreeRequest>result().getDoctScheduleList();
    }

    private ScheduleRequest schedule(String filial, String dep, String doct, Date day) {
        manager.loadSchedule(filial, null, dep, doct, day, day, 0, new CommonFrameworkManager.LoadScheduleListener() {
            public void onSuccess(ScheduleRequest r) { ok(r); }
            public void onError(ScheduleRequest r, String m) { err(r, m); }
        });
        return result();
    }

    private void reserve(String filial, DoctScheduleFreeRequest.DoctScheduleFreeItem day, String dCode, int hour, int min) {
        // Each reservation ends 30 minutes after it starts, given as the same hour with the
        // minutes plus 30. Unlike the loaders, it does not call result, so the caller decides
        // whether to expect success or an error.
        manager.scheduleRecReserve(filial, dCode, day.wDate, day.schedIdent, hour, min, hour, min + 30, 0,
                new CommonFrameworkManager.ScheduleRecReserveListener() {
                    public void onSuccess(ScheduleRecReserveRequest r) { ok(r); }
                    public void onError(ScheduleRecReserveRequest r, String m) { err(r, m); }
                });
    }

    private void remove(String schedId) {
        // Always uses filial 1; only the reservation id varies.
        manager.scheduleRecRemove("1", schedId, new CommonFrameworkManager.ScheduleRecRemoveListener() {
            public void onSuccess(ScheduleRecRemoveRequest r) { ok(r); }
            public void onError(ScheduleRecRemoveRequest r, String m) { err(r, m); }
        });
    }

    private List<ScheduleRecListRequest.ScheduleRecListItem> records(String dCode, Integer firstRow, Integer lastRow) {
        // Null row bounds ask for the whole list; the record test passes 2 and 3 to get a page.
        manager.loadScheduleRecList(null, null, dCode, firstRow, lastRow, new CommonFrameworkManager.LoadScheduleRecListListener() {
            public void onSuccess(ScheduleRecListRequest r) { ok(r); }
            public void onError(ScheduleRecListRequest r, String m) { err(r, m); }
        });
        return this.<ScheduleRecListRequest>result().getScheduleRecList();
    }

    private void treatPlans(String dCode) {
        manager.loadTreatPlaceList("1", null, null, null, null, dCode, null, null, new CommonFrameworkManager.LoadTreatPlaceListListener() {
            public void onSuccess(TreatPlaceListRequest r) { ok(r); }
            public void onError(TreatPlaceListRequest r, String m) { err(r, m); }
        });
    }

    private void treatView(WebView view, String protocolId, String treatCode) {
        manager.loadTreatPlaceView(view, protocolId, treatCode, new CommonFrameworkManager.LoadTreatPlaceViewListener() {
            public void onSuccess(TreatPlaceLoadRequest r) { ok(r); }
            public void onError(TreatPlaceLoadRequest r, String m) { err(r, m); }
        });
    }

    private void payments(Integer firstRow, Integer lastRow) {
        manager.loadPaymentList(firstRow, lastRow, new CommonFrameworkManager.LoadPaymentListListener() {
            public void onSuccess(PaymentListRequest r) { ok(r); }
            public void onError(PaymentListRequest r, String m) { err(r, m); }
        });
    }

    private void paymentView(WebView view, PaymentListRequest.PaymentListItem order) {
        // Pays by card with a fixed success address and an empty last argument; only the order's
        // own fields vary.
        manager.loadPaymentView(view, order.orderId, order.filial, order.payProfileId, order.payAmount, "card",
                "https://127.0.0.1/paid", "", new CommonFrameworkManager.LoadPaymentViewListener() {
                    public void onSuccess(PaymentLoadRequest r) { ok(r); }
                    public void onError(PaymentLoadRequest r, String m) { err(r, m); }
                });
    }

    private void bonuses() {
        manager.loadBonusList(new CommonFrameworkManager.LoadBonusListListener() {
            public void onSuccess(ClientBonusListRequest r) { ok(r); }
            public void onError(ClientBonusListRequest r, String m) { err(r, m); }
        });
    }

    @Test
    public void filialListGroupsTheFilials() {
        loginPublic();
        manager.loadFilialList(new CommonFrameworkManager.LoadFilialListListener() {
            public void onSuccess(FilialListRequest r) { ok(r); }
            public void onError(FilialListRequest r, String m) { err(r, m); }
        });
        FilialListRequest request = result();
        assertEquals(3, request.getFilialList().size());
        assertEquals("Центральный", request.getFilialList().get(0).fName);
        // Three filial rows plus one header for each of the two cities.
        assertEquals(2 + 3, rows(request));   // headers Москва, Санкт-Петербург
        assertEquals(request, manager.getController().getFilialListRequest());
    }

    @Test
    public void departmentListKeepsTheGivenFilialsAndCategory() {
        loginPublic();
        CommonFrameworkManager.LoadDepartmentListListener listener = new CommonFrameworkManager.LoadDepartmentListListener() {
            public void onSuccess(DepartmentListRequest r) { ok(r); }
            public void onError(DepartmentListRequest r, String m) { err(r, m); }
        };
        // Filial 1 with zeros for the two numeric filters gives departments 11 and 12 under one
        // header. Filials 1 and 2 with the second argument 2 narrow the list to one department.
        manager.loadDepartmentList("1", null, 0, 0, listener);
        DepartmentListRequest request = result();
        assertEquals("11 12", request.getDepartmentList().get(0).depNum + " " + request.getDepartmentList().get(1).depNum);
        assertEquals(1 + 2, rows(request));
        manager.loadDepartmentList("1,2", null, 2, 0, listener);
        request = result();
        assertEquals(1, request.getDepartmentList().size());
        assertEquals("Педиатрия", request.getDepartmentList().get(0).depName);
    }

    @Test
    public void doctorListKeepsTheGivenDepartmentsAndOnlineMode() {
        loginPublic();
        CommonFrameworkManager.LoadDoctorListListener listener = new CommonFrameworkManager.LoadDoctorListListener() {
            public void onSuccess(DoctorListRequest r) { ok(r); }
            public void onError(DoctorListRequest r, String m) { err(r, m); }
        };
        // Departments 12 and 22 across filials 1 and 2 give two doctors, each under its own
        // header, for four rows.
        manager.loadDoctorList("1,2", null, "12,22", 0, 0, listener);
        DoctorListRequest request = result();
        assertEquals(2, request.getDoctorList().size());
        DoctorListRequest.DoctorItem cardiologist = request.getDoctorList().get(0);
        assertEquals("502", cardiologist.dCode);
        assertEquals(2500.0, cardiologist.priceInfo.sPrice, 0);
        assertNotNull(cardiologist.nearestDate);
        assertEquals(2 + 2, rows(request));
        // With no filters and the last argument set to 1, doctors 501 and 504 are the first two
        // returned.
        manager.loadDoctorList(null, null, null, 0, 1, listener);
        request = result();
        assertEquals("501 504", request.getDoctorList().get(0).dCode + " " + request.getDoctorList().get(1).dCode);
    }

    @Test
    public void freeDaysOfTheGivenDoctorInTheGivenFilial() {
        loginPublic();
        List<DoctScheduleFreeRequest.DoctScheduleFreeItem> days = freeDays("1", "11", "501");
        assertEquals(10, days.size());   // Monday to Friday of two weeks
        // Every free day of doctor 501 is in department 11, has free flag 1 and six free slots.
        for (DoctScheduleFreeRequest.DoctScheduleFreeItem d : days) assertEquals("11 1 6", d.depNum + " " + d.freeFlag + " " + d.freeCount);
        assertTrue(rows(manager.getController().getDoctScheduleFreeRequest()) > days.size());   // month headers
        // The same doctor has no free days in filial 2.
        assertEquals(0, freeDays("2", "11", "501").size());
    }

    @Test
    public void scheduleListsTheSlotsOfTheDay() {
        loginPublic();
        DoctScheduleFreeRequest.DoctScheduleFreeItem day = freeDays("2", "21", "503").get(0);
        ScheduleRequest request = schedule("2", "21", "503", day.wDate);
        // The day has six slots from 09:00. The last slot carries the day's schedule id and free
        // type 1, and the list renders with one header.
        assertEquals(6, request.getScheduleList().size());
        assertEquals("09:00 - 09:30", request.getScheduleList().get(0).getTimeInterval());
        assertEquals(day.schedIdent, request.getScheduleList().get(5).schedIdent);
        assertEquals(1, (int) request.getScheduleList().get(5).freeType);
        assertEquals(1 + 6, rows(request));
    }

    @Test
    public void reserveTakesTheSlotAndATakenSlotIsRefused() {
        loginClient("ivanov", "secret1");
        DoctScheduleFreeRequest.DoctScheduleFreeItem day = freeDays("1", "12", "502").get(0);
        reserve("1", day, "502", 9, 0);
        ScheduleRecReserveRequest.ScheduleRecReserveInfo info = this.<ScheduleRecReserveRequest>result().getScheduleRecReserveInfo();
        assertFalse(info.reserveSchedId.isEmpty());
        assertEquals("0 2500.0", info.paymentInfo.payState + " " + info.paymentInfo.payAmount);
        // After the 09:00 reservation the first slot has free type 0 and the day's free count
        // drops from 6 to 5.
        assertEquals(0, (int) schedule("1", "12", "502", day.wDate).getScheduleList().get(0).freeType);
        assertEquals("5", freeDays("1", "12", "502").get(0).freeCount);
        // Reserving the same slot again calls the error listener with a request; idle shows that
        // as the only entry.
        reserve("1", day, "502", 9, 0);
        assertEquals(List.of("error request Извините, выбранное время недоступно для записи, пожалуйста, выберите другое время"), idle());
    }

    @Test
    public void removeFreesTheSlotAndDropsTheCachedRecord() {
        loginClient("ivanov", "secret1");
        DoctScheduleFreeRequest.DoctScheduleFreeItem day = freeDays("1", "11", "501").get(0);
        // A 10:00 start is the third slot of the day (09:00, 09:30, 10:00), which is why index 2
        // is checked after the removal.
        reserve("1", day, "501", 10, 0);
        String schedId = this.<ScheduleRecReserveRequest>result().getScheduleRecReserveInfo().reserveSchedId;
        // Loading the client's records also fills the controller's cached record list that the
        // removal later empties.
        assertEquals(schedId, records("501", null, null).get(0).schedId);
        remove(schedId);
        result();
        assertTrue(manager.getController().getScheduleRecListRequest().getScheduleRecList().isEmpty());
        assertEquals(1, (int) schedule("1", "11", "501", day.wDate).getScheduleList().get(2).freeType);
        // A second removal of the same id is refused with a not-found error.
        remove(schedId);
        assertEquals(List.of("error request Запись на прием не найдена"), idle());
    }

    @Test
    public void recordListPagesTheClientsAppointments() {
        loginClient("petrova", "secret2");
        DoctScheduleFreeRequest.DoctScheduleFreeItem day = freeDays("2", "22", "504").get(0);
        // Minutes 0, 30 and 60 give starts at 9:00, 9:30 and 10:00; the three ok entries are then
        // cleared so the next result sees only its own.
        for (int min = 0; min < 90; min += 30) reserve("2", day, "504", 9 + min / 60, min % 60);
        idle().clear();
        assertEquals(3, records(null, null, null).size());
        // Rows 2 to 3 of doctor 504's records give two items, the first starting at 09:30; the
        // controller's list renders them under one header.
        List<ScheduleRecListRequest.ScheduleRecListItem> page = records("504", 2, 3);
        assertEquals(2, page.size());
        assertEquals("09:30 - 10:00 Педиатрия 1200.0", page.get(0).getTimeInterval() + " " + page.get(0).depName + " " + page.get(0).paymentInfo.payAmount);
        assertEquals(1 + 2, rows(manager.getController().getScheduleRecListRequest()));
    }

    @Test
    public void treatPlansAndThePlansReportInTheWebView() {
        loginClient("ivanov", "secret1");
        treatPlans(null);
        // Without a doctor code the client has two plans; with 502 only the ECG plan is left,
        // rendered under one header.
        assertEquals(2, this.<TreatPlaceListRequest>result().getTreatPlaceList().size());
        treatPlans("502");
        TreatPlaceListRequest request = result();
        assertEquals(1 + 1, rows(request));
        TreatPlaceListRequest.TreatPlaceListItem plan = request.getTreatPlaceList().get(0);
        assertEquals("ЭКГ с расшифровкой", plan.treatName);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        treatView(view, plan.protocolId, plan.treatCode);
        TreatPlaceLoadRequest load = result();
        assertTrue(load.getResponseData().contains("Ритм синусовый"));
        // The job loads the response into the given WebView through loadDataWithBaseURL, so the
        // view's last data equals the request's response.
        assertEquals(load.getResponseData(), shadowOf(view).getLastLoadDataWithBaseURL().data);
        treatView(view, plan.protocolId, "0");
        // An unknown treatment code comes back as an HTTP 404 error.
        assertEquals(List.of("error request HTTP 404"), idle());
    }

    @Test
    public void paymentListPagesWithShowMore() {
        loginClient("ivanov", "secret1");
        payments(1, 50);
        PaymentListRequest first = result();
        assertEquals(50, first.getPaymentList().size());
        // A full first page of 50 gets one header for each run of equal group names, the 50 items
        // and a show-more row.
        assertEquals(groups(first) + 50 + 1, rows(first));   // the "show more" row
        payments(51, 100);
        PaymentListRequest next = result();
        assertTrue(next.getPaymentList().size() >= 5);
        // The second page has no show-more row, so its rows are just its headers and items.
        assertEquals(groups(next) + next.getPaymentList().size(), rows(next));
    }

    /**
     * Counts the headers that a payment list renders: each change of group name between neighbours
     * starts a new group, so names A, A, B, A count three.
     */
    private static int groups(PaymentListRequest request) {
        int groups = 0;
        String last = "";
        for (PaymentListRequest.PaymentListItem item : request.getPaymentList()) {
            if (!item.getPayGroupName().equals(last)) groups++;
            last = item.getPayGroupName();
        }
        return groups;
    }

    @Test
    public void paymentViewShowsTheFormOfAnUnpaidOrderOnly() {
        loginClient("petrova", "secret2");
        payments(null, null);
        PaymentListRequest.PaymentListItem unpaid = null, paid = null;
        for (PaymentListRequest.PaymentListItem item : this.<PaymentListRequest>result().getPaymentList()) {
            // payState 2 marks a paid order; of each kind, the last one in the list is kept.
            if (item.payState == 2) paid = item;
            else unpaid = item;
        }
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        paymentView(view, unpaid);
        PaymentLoadRequest request = result();
        // The Locale.ROOT format prints the amount with two decimals and a dot, matching the form
        // text.
        assertTrue(request.getResponseData().contains(String.format(Locale.ROOT, "К оплате: %.2f руб.", unpaid.payAmount)));
        // The form is loaded against the site's payment API path as its base URL.
        assertEquals("https://" + site + "/api/payment", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
        paymentView(view, paid);
        // Asking for the form of a paid order gives an HTTP 400 error.
        assertEquals(List.of("error request HTTP 400"), idle());
    }

    @Test
    public void bonusListOfTheClient() {
        loginClient("ivanov", "secret1");
        bonuses();
        ClientBonusListRequest request = result();
        assertEquals(2, request.getBonusList().size());
        assertEquals("500 бонусов", request.getBonusList().get(0).formatBonusAmount());
        assertEquals(1 + 2, rows(request));
    }

    @Test
    public void loadersNeedAProfileAndClientJobsAClientLogin() {
        manager.loadFilialList(new CommonFrameworkManager.LoadFilialListListener() {
            public void onSuccess(FilialListRequest r) { ok(r); }
            public void onError(FilialListRequest r, String m) { err(r, m); }
        });
        // With no profile the loader neither sends a request nor calls a listener, so idle reports
        // nothing.
        assertEquals(List.of(), idle());   // no profile: nothing is sent and no listener called
        loginPublic();
        // Free days need only the public login, so they load here while the client jobs below are
        // refused.
        DoctScheduleFreeRequest.DoctScheduleFreeItem day = freeDays("1", "11", "501").get(0);
        reserve("1", day, "501", 9, 0);
        remove("1");
        manager.loadScheduleRecList(null, null, null, null, null, new CommonFrameworkManager.LoadScheduleRecListListener() {
            public void onSuccess(ScheduleRecListRequest r) { ok(r); }
            public void onError(ScheduleRecListRequest r, String m) { err(r, m); }
        });
        treatPlans(null);
        // A null WebView is passed because the job is refused for the missing client login.
        treatView(null, "1", "1");
        payments(1, 50);
        manager.loadPaymentView(null, "1", "1", "1", 1.0, "card", "", "", new CommonFrameworkManager.LoadPaymentViewListener() {
            public void onSuccess(PaymentLoadRequest r) { ok(r); }
            public void onError(PaymentLoadRequest r, String m) { err(r, m); }
        });
        bonuses();
        List<String> expected = new ArrayList<>();
        // Eight client jobs were started above: reserve, remove, record list, plans, plan view,
        // payments, payment view and bonuses. Each is refused with a null request.
        for (int i = 0; i < 8; i++) expected.add("error null Client authorization required");
        assertEquals(expected, idle());
    }
}
