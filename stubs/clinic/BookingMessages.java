/*
 * Stand-in (stubs/) for the clinic's information system: the booking, records, payment and bonus
 * messages of the clinic stand-in's XML endpoint (filials, departments, doctors, free days, time
 * slots, reserving and removing an appointment, the client's appointments, treatment plans,
 * payment orders and bonus certificates), the treatment-plan report (GET /api/treatplace/view)
 * and a plain payment form (POST /api/payment). They read and change BookingData. Not the real
 * server.
 */
package clinic;

import static clinic.ClinicMessage.tag;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import clinic.BookingData.Bonus;
import clinic.BookingData.Department;
import clinic.BookingData.Doctor;
import clinic.BookingData.Filial;
import clinic.BookingData.Payment;
import clinic.BookingData.Record;
import clinic.BookingData.Slot;
import clinic.BookingData.TreatPlan;

class BookingMessages {

    static void register(ClinicServer server) {
        server.addMessage("GET_FILIAL_LIST", BookingMessages::filialList);
        server.addMessage("GET_DEPARTMENT_LIST", BookingMessages::departmentList);
        server.addMessage("GET_DOCTOR_LIST", BookingMessages::doctorList);
        server.addMessage("DOCT_SCHEDULE_FREE", BookingMessages::scheduleFree);
        server.addMessage("SCHEDULE", BookingMessages::schedule);
        server.addMessage("SCHEDULE_REC_RESERVE", BookingMessages::reserve);
        server.addMessage("SCHEDULE_REC_REMOVE", BookingMessages::remove);
        server.addMessage("SCHEDULE_REC_LIST", BookingMessages::recordList);
        server.addMessage("TREAT_PLACE_LIST", BookingMessages::treatPlaceList);
        server.addMessage("CLIENT_PAYMENT_LIST", BookingMessages::paymentList);
        server.addMessage("CLIENT_BONUS_LIST", BookingMessages::bonusList);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    private static String amount(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /** True when the comma list is empty or names the value. */
    private static boolean in(String list, String value) {
        return list.isEmpty() || Arrays.asList(list.replace(" ", "").split(",")).contains(value);
    }

    /** True when the date lies within BDATE..FDATE (either may be absent). */
    private static boolean within(ClinicMessage m, String from, String to, Date date) throws ClinicMessage.Refusal {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            Date day = f.parse(day(date));
            return (m.param(from).isEmpty() || !day.before(f.parse(m.param(from))))
                    && (m.param(to).isEmpty() || !day.after(f.parse(m.param(to))));
        } catch (ParseException e) {
            throw new ClinicMessage.Refusal("Неверная дата");
        }
    }

    /** Rows FIRSTROW..LASTROW (1-based, inclusive) of the list; all rows when they are absent or 0. */
    private static <T> List<T> page(ClinicMessage m, List<T> rows) {
        int first = m.param("FIRSTROW").isEmpty() ? 1 : Math.max(1, Integer.parseInt(m.param("FIRSTROW")));
        int last = m.param("LASTROW").isEmpty() ? 0 : Integer.parseInt(m.param("LASTROW"));
        last = last <= 0 ? rows.size() : Math.min(rows.size(), last);
        return first > last ? new ArrayList<>() : rows.subList(first - 1, last);
    }

    private static boolean onlineOnly(ClinicMessage m) {
        return !m.param("ONLINEMODE").isEmpty() && Integer.parseInt(m.param("ONLINEMODE")) > 0;
    }

    /** The doctor passes the filial, cash, department, doctor, category and online filters that the message sends. */
    private static boolean matches(ClinicMessage m, Doctor d, String depList, String doctList, String cashList) {
        int viewType = m.param("VIEWTYPE").isEmpty() ? 0 : Integer.parseInt(m.param("VIEWTYPE"));
        return in(m.param("FILLIST"), d.dep.filial.code) && (m.filial.isEmpty() || m.filial.equals(d.dep.filial.code))
                && in(m.param(cashList), d.dep.filial.cashId) && in(m.param(depList), d.dep.depNum)
                && in(m.param(doctList), d.dCode) && (viewType == 0 || viewType == d.dep.viewType)
                && (!onlineOnly(m) || d.online);
    }

    static String filialList(ClinicMessage m) {
        StringBuilder out = new StringBuilder();
        for (Filial f : m.data.booking.filials)
            out.append("<GETFILIALLIST>").append(tag("FILIAL", f.code)).append(tag("CASHID", f.cashId))
                    .append(tag("FNAME", f.name)).append(tag("FADDR", f.addr)).append(tag("FPHONE", f.phone))
                    .append(tag("GROUPNAME", f.group)).append("</GETFILIALLIST>");
        return out.toString();
    }

    static String departmentList(ClinicMessage m) {
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            for (Department dep : m.data.booking.departments) {
                int count = 0;
                for (Doctor d : m.data.booking.doctors)
                    if (d.dep == dep && matches(m, d, "", "", "CASHLIST")) count++;
                if (count == 0) continue;
                out.append("<GETDEPARTMENTLIST>").append(tag("DEPNUM", dep.depNum)).append(tag("DEPNAME", dep.name))
                        .append(tag("DEPGRPNAME", dep.group)).append(tag("DOCTCOUNT", count))
                        .append(tag("DEPCOMMENT", dep.comment)).append("</GETDEPARTMENTLIST>");
            }
        }
        return out.toString();
    }

    static String doctorList(ClinicMessage m) {
        List<Doctor> found = new ArrayList<>();
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            for (Doctor d : m.data.booking.doctors)
                if (matches(m, d, "DEPLIST", "DOCTLIST", "CASHLIST")) found.add(d);
            for (Doctor d : page(m, found)) {
                out.append("<GETDOCTORLIST>").append(tag("DCODE", d.dCode)).append(tag("DNAME", d.name))
                        .append(tag("DEPNUM", d.dep.depNum)).append(tag("DEPNAME", d.dep.name))
                        .append(tag("FILIAL", d.dep.filial.code)).append(tag("CASHID", d.dep.filial.cashId))
                        .append(tag("FNAME", d.dep.filial.name)).append(tag("PROFID", d.profile));
                for (Slot s : m.data.booking.slots) {
                    if (s.doctor == d && s.record == null) {
                        out.append(tag("NEARESTDATE", day(s.day)));
                        break;
                    }
                }
                if (d.price > 0) out.append("<PRICE_INFO>").append(tag("SCHID", "1" + d.dCode))
                        .append(tag("SCHNAME", "Прием: " + d.profile)).append(tag("SPRICE", amount(d.price)))
                        .append(tag("DISCPERCENT", "0")).append(tag("DISCPRICE", amount(d.price))).append("</PRICE_INFO>");
                out.append("<RATE_INFO>").append(tag("RATEVALUE", d.rate)).append(tag("MARKNUMBER", d.marks))
                        .append("</RATE_INFO></GETDOCTORLIST>");
            }
        }
        return out.toString();
    }

    /** The slots of the doctors that pass the filters within BDATE..FDATE, by working day (schedIdent), in date order. */
    private static Map<String, List<Slot>> days(ClinicMessage m, String depList, String doctList, String cashList) throws ClinicMessage.Refusal {
        Map<String, List<Slot>> days = new LinkedHashMap<>();
        for (Slot s : m.data.booking.slots)
            if (matches(m, s.doctor, depList, doctList, cashList) && within(m, "BDATE", "FDATE", s.day))
                days.computeIfAbsent(s.schedIdent, k -> new ArrayList<>()).add(s);
        return days;
    }

    static String scheduleFree(ClinicMessage m) throws ClinicMessage.Refusal {
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            for (List<Slot> day : days(m, "DEPLIST", "DOCTLIST", "CASHLIST").values()) {
                Slot first = day.get(0), last = day.get(day.size() - 1);
                int free = 0;
                for (Slot s : day) if (s.record == null) free++;
                out.append("<SCHINTERVAL>").append(tag("SCHEDIDENT", first.schedIdent))
                        .append(tag("FILIAL", first.doctor.dep.filial.code)).append(tag("FNAME", first.doctor.dep.filial.name))
                        .append(tag("DEPNUM", first.doctor.dep.depNum)).append(tag("DEPNAME", first.doctor.dep.name))
                        .append(tag("RNUM", first.doctor.dCode)).append(tag("WDATE", day(first.day)))
                        .append(tag("BEGHOUR", first.bHour)).append(tag("BEGMIN", first.bMin))
                        .append(tag("ENDHOUR", last.fHour)).append(tag("ENDMIN", last.fMin))
                        .append(tag("FREEFLAG", free > 0 ? "1" : "0")).append(tag("FREECOUNT", free)).append("</SCHINTERVAL>");
            }
        }
        return out.toString();
    }

    static String schedule(ClinicMessage m) throws ClinicMessage.Refusal {
        boolean patients = m.param("SHOWPATIENTINFO").equals("1") && m.caller != null && m.caller.employee;
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            Map<String, List<Slot>> days = days(m, "INDEPLIST", "INDOCTLIST", "INCASHLIST");
            for (Department dep : m.data.booking.departments) {
                StringBuilder depOut = new StringBuilder();
                for (Doctor d : m.data.booking.doctors) {
                    StringBuilder doctOut = new StringBuilder();
                    for (List<Slot> day : days.values()) {
                        if (day.get(0).doctor != d || d.dep != dep) continue;
                        doctOut.append("<WRDATE>").append(tag("WDATE", day(day.get(0).day)))
                                .append("<SCHEDINT>").append(tag("SCHEDIDENT", day.get(0).schedIdent));
                        for (Slot s : day) {
                            doctOut.append("<INTERVAL>").append(tag("BHOUR", s.bHour)).append(tag("BMIN", s.bMin))
                                    .append(tag("FHOUR", s.fHour)).append(tag("FMIN", s.fMin))
                                    .append(tag("FREETYPE", s.record == null ? 1 : 0));
                            ClinicData.Account p = s.record == null ? null : m.data.accounts.get(s.record.pCode);
                            if (patients && p != null) doctOut.append(tag("SCHEDID", s.record.schedId))
                                    .append(tag("PCODE", p.code)).append(tag("PNAME", p.name)).append(tag("PPHONE", p.phone));
                            doctOut.append("</INTERVAL>");
                        }
                        doctOut.append("</SCHEDINT></WRDATE>");
                    }
                    if (doctOut.length() > 0) depOut.append("<DOCT>").append(tag("DCODE", d.dCode)).append(doctOut).append("</DOCT>");
                }
                if (depOut.length() > 0) out.append("<DEP>").append(tag("DEPNUM", dep.depNum)).append(depOut).append("</DEP>");
            }
        }
        return out.toString();
    }

    private static String paymentInfo(Payment p) {
        return "<PAYMENT_INFO>" + tag("PAYSTATE", p.state) + tag("PAYNAME", p.name) + tag("PAYAMOUNT", amount(p.amount))
                + (p.payDate != null ? tag("PAYDATE", day(p.payDate)) : "") + tag("PAYPROFILEID", p.profileId)
                + tag("ORDERID", p.orderId) + tag("ORDERDATE", day(p.orderDate)) + tag("ORDERCOMMENT", p.comment)
                + tag("FILIAL", p.doctor.dep.filial.code) + tag("DCODE", p.doctor.dCode) + tag("DEPNUM", p.doctor.dep.depNum)
                + "</PAYMENT_INFO>";
    }

    /** Takes the slot the message names for the client; an empty refusal when it is already taken. */
    static String reserve(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        synchronized (m.data) {
            for (Slot s : m.data.booking.slots) {
                if (!s.schedIdent.equals(m.param("SCHEDIDENT")) || !s.doctor.dCode.equals(m.param("DCODE"))
                        || !day(s.day).equals(m.param("WORKDATE")) || !(m.filial.isEmpty() || m.filial.equals(s.doctor.dep.filial.code))
                        || !String.valueOf(s.bHour).equals(m.param("BHOUR")) || !String.valueOf(s.bMin).equals(m.param("BMIN")))
                    continue;
                // No MSA.3 text: the client shows its own "time not available" message.
                if (s.record != null) throw new ClinicMessage.Refusal("");
                Record r = new Record();
                r.schedId = m.data.booking.newId();
                r.pCode = client.code;
                r.slot = s;
                r.onlineType = m.param("ONLINETYPE").isEmpty() ? 0 : Integer.parseInt(m.param("ONLINETYPE"));
                if (s.doctor.price > 0)
                    r.payment = m.data.booking.payment(client.code, "Прием: " + s.doctor.name, s.doctor.price, s.doctor, new Date());
                s.record = r;
                m.data.booking.records.add(r);
                return tag("RSCHEDID", r.schedId) + (r.payment != null ? paymentInfo(r.payment) : "");
            }
        }
        throw new ClinicMessage.Refusal("Интервал расписания не найден");
    }

    /** Frees the slot of the client's record; an unpaid order is dropped, a paid one refunded. */
    static String remove(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        synchronized (m.data) {
            for (Record r : m.data.booking.records) {
                if (!r.schedId.equals(m.param("SCHEDID")) || !r.pCode.equals(client.code)) continue;
                r.slot.record = null;
                m.data.booking.records.remove(r);
                if (r.payment != null && r.payment.state != 2) m.data.booking.payments.remove(r.payment);
                else if (r.payment != null) {
                    Payment refund = m.data.booking.payment(client.code, "Возврат: " + r.payment.name, r.payment.amount, r.slot.doctor, new Date());
                    refund.type = 1;
                    refund.state = 2;
                    refund.payDate = refund.orderDate;
                }
                return "";
            }
        }
        throw new ClinicMessage.Refusal("Запись на прием не найдена");
    }

    static String recordList(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            List<Record> found = new ArrayList<>();
            for (Slot s : m.data.booking.slots)   // slots are in date and time order
                if (s.record != null && s.record.pCode.equals(client.code) && in(m.param("DCODE"), s.doctor.dCode)
                        && within(m, "BDATE", "FDATE", s.day)) found.add(s.record);
            for (Record r : page(m, found)) {
                Slot s = r.slot;
                out.append("<SCHEDREC>").append(tag("SCHEDID", r.schedId)).append(tag("WORKDATE", day(s.day)))
                        .append(tag("BHOUR", s.bHour)).append(tag("BMIN", s.bMin)).append(tag("FHOUR", s.fHour)).append(tag("FMIN", s.fMin))
                        .append(tag("FILIAL", s.doctor.dep.filial.code)).append(tag("FNAME", s.doctor.dep.filial.name))
                        .append(tag("DCODE", s.doctor.dCode)).append(tag("DNAME", s.doctor.name))
                        .append(tag("DEPNUM", s.doctor.dep.depNum)).append(tag("DEPNAME", s.doctor.dep.name))
                        .append(tag("ALLOWREMOVE", "1")).append(tag("ONLINETYPE", r.onlineType))
                        .append(r.payment != null ? paymentInfo(r.payment) : "").append("</SCHEDREC>");
            }
        }
        return out.toString();
    }

    static String treatPlaceList(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            List<TreatPlan> found = new ArrayList<>();
            for (TreatPlan t : m.data.booking.plans)
                if (t.pCode.equals(client.code) && in(m.param("FILIAL"), t.doctor.dep.filial.code) && in(m.param("DEPNUM"), t.doctor.dep.depNum)
                        && in(m.param("DCODE"), t.doctor.dCode) && within(m, "BDATE", "FDATE", t.date)) found.add(t);
            for (TreatPlan t : page(m, found))
                out.append("<TREATPLACE>").append(tag("PROTOCOLID", t.protocolId)).append(tag("TREATCODE", t.treatCode))
                        .append(tag("TREATDATE", day(t.date))).append(tag("TREATNAME", t.name))
                        .append(tag("FILIAL", t.doctor.dep.filial.code)).append(tag("FNAME", t.doctor.dep.filial.name))
                        .append(tag("DEPNUM", t.doctor.dep.depNum)).append(tag("DEPNAME", t.doctor.dep.name))
                        .append(tag("DCODE", t.doctor.dCode)).append(tag("DNAME", t.doctor.name)).append("</TREATPLACE>");
        }
        return out.toString();
    }

    static String paymentList(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            List<Payment> found = new ArrayList<>();
            for (Payment p : m.data.booking.payments) if (p.pCode.equals(client.code)) found.add(p);
            // Unpaid orders first, then the newest.
            found.sort((a, b) -> a.state == 2 && b.state != 2 ? 1 : a.state != 2 && b.state == 2 ? -1 : b.orderDate.compareTo(a.orderDate));
            for (Payment p : page(m, found))
                out.append("<PAYMENT>").append(tag("ORDERID", p.orderId)).append(tag("ORDERDATE", day(p.orderDate)))
                        .append(tag("ORDERCOMMENT", p.comment)).append(tag("PAYAMOUNT", amount(p.amount)))
                        .append(tag("PAYSTATE", p.state)).append(tag("PAYTYPE", p.type))
                        .append(p.payDate != null ? tag("PAYDATE", day(p.payDate)) : "").append(tag("PAYNAME", p.name))
                        .append(tag("PAYPROFILEID", p.profileId)).append(tag("DCODE", p.doctor.dCode)).append(tag("DOCTNAME", p.doctor.name))
                        .append(tag("DEPNUM", p.doctor.dep.depNum)).append(tag("DEPNAME", p.doctor.dep.name))
                        .append(tag("FILIAL", p.doctor.dep.filial.code)).append(tag("FILNAME", p.doctor.dep.filial.name)).append("</PAYMENT>");
        }
        return out.toString();
    }

    static String bonusList(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client = AccountMessages.client(m);
        StringBuilder out = new StringBuilder();
        synchronized (m.data) {
            for (Bonus b : m.data.booking.bonuses)
                if (b.pCode.equals(client.code))
                    out.append("<BONUSINFO>").append(tag("BONUSNAME", b.name)).append(tag("CERTIFIC_NUM", b.certificate))
                            .append(tag("AMOUNTRUB", amount(b.amount))).append(tag("MEDIAID", b.mediaId)).append("</BONUSINFO>");
        }
        return out.toString();
    }

    /** The account of the Bearer token, when it is a client or an employee. */
    private static ClinicData.Account bearer(ClinicData data, HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (data) {
            return auth != null && auth.startsWith("Bearer ") ? data.tokens.get(auth.substring(7)) : null;
        }
    }

    private static boolean mayRead(ClinicData.Account caller, String pCode) {
        return caller != null && (caller.employee || caller.code.equals(pCode));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** GET /api/treatplace/view?protocolId&treatCode&pcode[&extpcode]&format=html: the plan's report. */
    static void treatPlaceView(ClinicServer server, HttpExchange ex, Map<String, String> q) throws IOException {
        ClinicData.Account caller = bearer(server.data, ex);
        if (!mayRead(caller, q.getOrDefault("pcode", ""))) {
            ClinicServer.reply(ex, 401, "text/plain", "unauthorized");
            return;
        }
        synchronized (server.data) {
            for (TreatPlan t : server.data.booking.plans) {
                if (t.protocolId.equals(q.get("protocolId")) && t.treatCode.equals(q.get("treatCode")) && t.pCode.equals(q.get("pcode"))) {
                    ClinicServer.reply(ex, 200, "text/html", html(escape(t.name), "<p>" + new SimpleDateFormat("dd.MM.yyyy").format(t.date)
                            + ", " + escape(t.doctor.name) + "</p><p>" + escape(t.report) + "</p>"));
                    return;
                }
            }
        }
        ClinicServer.reply(ex, 404, "text/plain", "not found");
    }

    /** POST /api/payment: a plain payment form for the client's unpaid order (the payment provider is not rebuilt). */
    static void paymentForm(ClinicServer server, HttpExchange ex, Map<String, String> f) throws IOException {
        ClinicData.Account caller = bearer(server.data, ex);
        if (!mayRead(caller, f.getOrDefault("pcode", ""))) {
            ClinicServer.reply(ex, 401, "text/plain", "unauthorized");
            return;
        }
        synchronized (server.data) {
            for (Payment p : server.data.booking.payments) {
                if (p.orderId.equals(f.get("orderid")) && p.pCode.equals(f.get("pcode")) && p.state != 2
                        && p.doctor.dep.filial.code.equals(f.get("filial")) && Double.parseDouble(f.getOrDefault("payamount", "0")) == p.amount) {
                    String success = f.getOrDefault("successurl", "");
                    ClinicServer.reply(ex, 200, "text/html", html("Оплата заказа " + escape(p.orderId), "<p>" + escape(p.name)
                            + "</p><p>К оплате: " + amount(p.amount) + " руб.</p><form method=\"get\" action=\"" + escape(success)
                            + "\"><button type=\"submit\">Оплатить</button></form>"));
                    return;
                }
            }
        }
        ClinicServer.reply(ex, 400, "text/plain", "order not found or already paid");
    }
}
