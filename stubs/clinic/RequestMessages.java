/*
 * Stand-in (stubs/) for the clinic's information system: the messages and endpoints of the
 * requests that callers run themselves, with their in-memory data. Not the real server.
 *
 * XML messages (POST /api/xml): DOCT_SCHEDULE, SCHEDULE_LIST, EMRG_LIST, I25_ADD_PROTOCOL (employee),
 * GET_DOCTOR_MARK_LIST, PRICE_LIST, BULLET_INFO, and MESSAGE_LIST, REPORT_LIST, BONUS_LIST for
 * callers' subclasses of the notification, report and bonus bases.
 * Endpoints: GET /api/duty/search?dutyId=, POST /api/notification/subscribe and /remove (JSON),
 * GET /api/resource/image/{id}/small|medium (PNG) and /api/resource/description/{id} (HTML),
 * POST /api/xml/raw?filial= (XML without the envelope: <CODE_IN> in, <CODE_OUT> out, any message
 * code above), GET /api/report/load?docId= (a report of REPORT_LIST as HTML).
 */
package clinic;

import static clinic.ClinicMessage.tag;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RequestMessages {

    /** A record: its XML tags in order, with their values. */
    public static class Row extends LinkedHashMap<String, String> {
        Row(String... tagsAndValues) {
            for (int i = 0; i < tagsAndValues.length; i += 2) put(tagsAndValues[i], tagsAndValues[i + 1]);
        }

        String xml(String entry, String... skip) {
            StringBuilder out = new StringBuilder("<" + entry + ">");
            for (Map.Entry<String, String> e : entrySet())
                if (!Arrays.asList(skip).contains(e.getKey())) out.append(tag(e.getKey(), e.getValue()));
            return out.append("</").append(entry).append(">").toString();
        }

        String get(String key, String def) {
            return getOrDefault(key, def);
        }
    }

    private final ClinicData data;
    private final ClinicServer server;
    /** DOCTSCHED rows: the employees' work days (DCODE the employee). */
    final List<Row> workDays = new ArrayList<>();
    /** SCHEDULEREC rows: employees' appointments with patients (patient name from the accounts). */
    final List<Row> appointments = new ArrayList<>();
    /** GETMARKLIST rows of doctors (DCODE). */
    final List<Row> marks = new ArrayList<>();
    /** EMRG rows. */
    final List<Row> emrg = new ArrayList<>();
    /** SCH rows of the price list (DEPNUM, DCODE, SPECCODE filter it). */
    final List<Row> prices = new ArrayList<>();
    /** Duty slots by dutyId. */
    final Map<String, Row> duties = new LinkedHashMap<>();
    /** Protocols added, by PROTOCOLID; PARAMS holds "TAGNAME=value;..." */
    public final Map<String, Row> protocols = new LinkedHashMap<>();
    /** Push subscriptions by device token. */
    public final Map<String, Row> subscriptions = new LinkedHashMap<>();
    /** Sick-leave certificates by NUMBULL: block name (BULLET_MAININFO, ...) to its row; periods in BULLET_PERIOD<n>. */
    final Map<String, Map<String, Row>> bullets = new LinkedHashMap<>();
    /** Rows of the callers' list codes (PCODE the client): MESSAGE, REPORT (BODY the document), BONUSINFO. */
    final List<Row> notices = new ArrayList<>(), reports = new ArrayList<>(), bonuses = new ArrayList<>();
    /** Media by id: COLOR (rgb hex) and DESCRIPTION. */
    final Map<String, Row> media = new LinkedHashMap<>();
    private int nextProtocol = 5001;

    RequestMessages(ClinicServer server) {
        this.server = server;
        this.data = server.data;
        String dep = "DEPNUM", depName = "DEPNAME";
        workDays.add(new Row("SCHEDIDENT", "301", "RNUM", "101", "WDATE", "20260105", "BEGHOUR", "9", "BEGMIN", "0", "ENDHOUR", "15", "ENDMIN", "0", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "DCODE", "2001"));
        workDays.add(new Row("SCHEDIDENT", "302", "RNUM", "102", "WDATE", "20260112", "BEGHOUR", "12", "BEGMIN", "30", "ENDHOUR", "18", "ENDMIN", "0", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "DCODE", "2001"));
        workDays.add(new Row("SCHEDIDENT", "303", "RNUM", "101", "WDATE", "20260202", "BEGHOUR", "9", "BEGMIN", "0", "ENDHOUR", "15", "ENDMIN", "0", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "DCODE", "2001"));
        appointments.add(new Row("SCHEDID", "9001", "WORKDATE", "20260105", "DCODE", "2001", "BHOUR", "9", "BMIN", "0", "FHOUR", "9", "FMIN", "30", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "PCODE", "1001", "PBIRTHDATE", "19800312"));
        appointments.add(new Row("SCHEDID", "9002", "WORKDATE", "20260105", "DCODE", "2001", "BHOUR", "10", "BMIN", "0", "FHOUR", "10", "FMIN", "30", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "PCODE", "1002", "PBIRTHDATE", "19920621"));
        appointments.add(new Row("SCHEDID", "9003", "WORKDATE", "20260202", "DCODE", "2001", "BHOUR", "9", "BMIN", "0", "FHOUR", "9", "FMIN", "30", dep, "10", depName, "Терапия", "FILIAL", "1", "FNAME", "Центральный", "PCODE", "1002", "PBIRTHDATE", "19920621"));
        marks.add(new Row("MARKID", "1", "MARKDATE", "20251201", "MARKCOMMENT", "Внимательный врач", "MARKVALUE", "10", "DCODE", "2001"));
        marks.add(new Row("MARKID", "2", "MARKDATE", "20251210", "MARKCOMMENT", "Долго ждал приема", "MARKVALUE", "6", "DCODE", "2001"));
        marks.add(new Row("MARKID", "3", "MARKDATE", "20251211", "MARKCOMMENT", "Хорошо", "MARKVALUE", "8", "DCODE", "2002"));
        emrg.add(new Row("EMID", "71", "EMDATE", "20260105", "PCODE", "1001", "TREATCODE", "8001", "MODIFYDATE", "20260105093000", "RECEIVEDUID", "A-71", "EMRGRESULT", "Направлен на анализ крови"));
        emrg.add(new Row("EMID", "72", "EMDATE", "20260203", "PCODE", "1002", "TREATCODE", "8002", "MODIFYDATE", "20260203110000", "RECEIVEDUID", "A-72", "EMRGRESULT", "Направлена на ЭКГ"));
        prices.add(new Row("SCHID", "1", "KODOPER", "A01", "SCHNAME", "Прием терапевта", "SPRICE", "1500.00", "DISCPERCENT", "10", "DISCPRICE", "1350.00", "STRUCTNAME", "Терапия", "FILIAL", "1", "FNAME", "Центральный", "SPECCODE", "27", "SPECNAME", "Терапевт", "MEDIAID", "m1", "ISCAPTION", "0", dep, "10", "DCODE", "2001"));
        prices.add(new Row("SCHID", "2", "KODOPER", "A02", "SCHNAME", "Повторный прием терапевта", "SPRICE", "1200.00", "DISCPERCENT", "0", "DISCPRICE", "1200.00", "STRUCTNAME", "Терапия", "FILIAL", "1", "FNAME", "Центральный", "SPECCODE", "27", "SPECNAME", "Терапевт", "ISCAPTION", "0", "PARENTSCHID", "1", dep, "10", "DCODE", "2001"));
        prices.add(new Row("SCHID", "3", "KODOPER", "B01", "SCHNAME", "ЭКГ", "SPRICE", "900.50", "DISCPERCENT", "0", "DISCPRICE", "900.50", "STRUCTNAME", "Функциональная диагностика", "FILIAL", "1", "FNAME", "Центральный", "SPECCODE", "41", "SPECNAME", "Кардиолог", "ISCAPTION", "0", dep, "20", "DCODE", "2002"));
        duties.put("7", new Row("filial", "1", "dcode", "2001", "date", "20260105", "st", "09:00", "en", "09:30", "schedident", "301", "onlinetype", "2", "dname", "Сидоров Петр Петрович", "depname", "Терапия", "price", "1500"));
        Map<String, Row> bullet = new LinkedHashMap<>();
        bullet.put("BULLET_MAININFO", new Row("NUMBULL", "910000000001", "CODEBULL", "ЛН", "CBFORMTYPE", "2", "LPUID", "77001", "LPUNAME", "Клиника Центральная", "LPUOGRN", "1027700000001", "PRIMARY_FLAG", "0", "DUPLICATE_FLAG", "0", "ISSUEDATE", "20260105", "PCODE", "1001", "REASON1", "01", "WORKPLACE", "ООО Ромашка", "PROFPOST", "инженер", "WORKTYPE", "0", "SENDSTATUS", "отправлен"));
        bullet.put("REPRESENT_PATIENT_INFO", new Row("REPRESENT_PCODE", "1001", "REPRESENT_LASTNAME", "Иванов", "REPRESENT_FIRSTNAME", "Иван", "REPRESENT_MIDNAME", "Иванович", "REPRESENT_BDATE", "19800312", "REPRESENT_POL", "1"));
        bullet.put("BULLET_PERIOD1", new Row("BDATE", "20260105", "FDATE", "20260111", "DGCODE", "J06.9", "DCODE", "2001", "DOCNAME", "Сидоров П. П.", "DOCTPOST", "терапевт", "DOCSIGN", "1", "FSS", "1"));
        bullet.put("BULLET_PERIOD2", new Row("BDATE", "20260112", "FDATE", "20260115", "DGCODE", "J06.9", "DCODE", "2001", "DOCNAME", "Сидоров П. П.", "DOCTPOST", "терапевт", "DOCSIGN", "1", "FSS", "0"));
        bullet.put("BULLET_RESULT", new Row("RESULT_STATUS", "приступить к работе", "RESULT_DATE", "20260116"));
        bullets.put("910000000001", bullet);
        notices.add(new Row("MSGID", "1", "MSGTYPE", "1", "MSGSENDER", "Клиника", "MSGDATE", "20260104183000", "MSGTEXT", "Напоминаем о приеме 05.01 в 09:00", "PCODE", "1001"));
        notices.add(new Row("MSGID", "2", "MSGTYPE", "2", "MSGSENDER", "Клиника", "MSGDATE", "20260106000000", "MSGTEXT", "Готовы результаты анализов", "PCODE", "1001"));
        reports.add(new Row("DOCID", "41", "DOCNAME", "Справка об оплате", "DOCCOMMENT", "за 2025 год", "DOCTYPE", "2", "MEDIAID", "m2", "PCODE", "1001", "BODY", "<html><body><h1>Справка об оплате</h1><p>Иванов Иван Иванович: 2850.00 руб.</p></body></html>"));
        bonuses.add(new Row("BONUSNAME", "Подарочный сертификат", "CERTIFIC_NUM", "C-100", "AMOUNTRUB", "500.00", "PCODE", "1001"));
        bonuses.add(new Row("BONUSNAME", "Бонусная программа", "CERTIFIC_NUM", "B-7", "AMOUNTRUB", "120.50", "PCODE", "1002"));
        media.put("m1", new Row("COLOR", "3f7fbf", "DESCRIPTION", "Прием врача-терапевта: осмотр и назначения."));
        media.put("m2", new Row("COLOR", "bf7f3f", "DESCRIPTION", "Справка для налогового вычета."));

        server.addMessage("DOCT_SCHEDULE", m -> byDate(m, workDays, "WDATE", "DOCTSCHED"));
        server.addMessage("SCHEDULE_LIST", m -> byDate(m, appointments, "WORKDATE", "SCHEDULEREC"));
        server.addMessage("EMRG_LIST", m -> byDate(m, emrg, "EMDATE", "EMRG"));
        server.addMessage("I25_ADD_PROTOCOL", this::addProtocol);
        server.addMessage("GET_DOCTOR_MARK_LIST", this::markList);
        server.addMessage("PRICE_LIST", this::priceList);
        server.addMessage("BULLET_INFO", this::bulletInfo);
        server.addMessage("MESSAGE_LIST", m -> ofClient(m, notices, "MESSAGE"));
        server.addMessage("REPORT_LIST", m -> ofClient(m, reports, "REPORT"));
        server.addMessage("BONUS_LIST", m -> ofClient(m, bonuses, "BONUSINFO"));
        server.addEndpoint("/api/duty/search", this::duty);
        server.addEndpoint("/api/notification/", this::notification);
        server.addEndpoint("/api/resource/", this::resource);
        server.addEndpoint("/api/xml/raw", this::rawXml);
        server.addEndpoint("/api/report/load", this::reportLoad);
    }

    /** The employee calling, who names itself in EXTPCODE when it sends one. */
    private static ClinicData.Account employee(ClinicMessage m) throws ClinicMessage.Refusal {
        if (m.caller == null || !m.caller.employee || !(m.param("EXTPCODE").isEmpty() || m.param("EXTPCODE").equals(m.caller.code)))
            throw new ClinicMessage.Refusal("Требуется авторизация сотрудника");
        return m.caller;
    }

    /** The employee's rows (its DCODE; EMRG rows have none) dated within BDATE..FDATE. */
    private String byDate(ClinicMessage m, List<Row> rows, String dateTag, String entry) throws ClinicMessage.Refusal {
        String code = employee(m).code;
        String from = m.param("BDATE"), to = m.param("FDATE");
        StringBuilder out = new StringBuilder();
        synchronized (data) {
            for (Row r : rows) {
                String date = r.get(dateTag);
                if (!r.get("DCODE", code).equals(code) || (!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)) continue;
                ClinicData.Account patient = data.accounts.get(r.get("PCODE"));
                if (entry.equals("SCHEDULEREC")) r.put("PNAME", patient == null ? "" : patient.name);
                out.append(r.xml(entry));
            }
        }
        return out.toString();
    }

    private String addProtocol(ClinicMessage m) throws ClinicMessage.Refusal {
        employee(m);
        String previous = m.param("PROTOCOLID");
        if (m.param("DCODE").isEmpty() || !m.param("FILIAL").matches("\\d+")) throw new ClinicMessage.Refusal("Не указаны врач или филиал");
        StringBuilder params = new StringBuilder();
        Element list = ClinicMessage.child(m.params, "PROTOCOL_DATA");
        for (Node n = list == null ? null : list.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element p = (Element) n;
            String value = ClinicMessage.text(p, "VALUEINT").isEmpty() ? ClinicMessage.text(p, "VALUETEXT") : ClinicMessage.text(p, "VALUEINT");
            params.append(ClinicMessage.text(p, "TAGNAME")).append('=').append(value).append(';');
        }
        if (params.length() == 0) throw new ClinicMessage.Refusal("Протокол не содержит параметров");
        synchronized (data) {
            if (!previous.isEmpty() && !protocols.containsKey(previous)) throw new ClinicMessage.Refusal("Протокол " + previous + " не найден");
            String id = String.valueOf(nextProtocol++);
            protocols.put(id, new Row("PCODE", m.param("PCODE"), "EMID", m.param("EMID"), "TREATCODE", m.param("TREATCODE"), "DCODE", m.param("DCODE"),
                    "FILIAL", m.param("FILIAL"), "TREATDATE", m.param("TREATDATE"), "MKBCODE", m.param("MKBCODE"), "PREVIOUS", previous, "PARAMS", params.toString()));
            for (Row r : emrg) {
                if (r.get("EMID").equals(m.param("EMID"))) r.put("PROTOCOL_MODIFYDATE", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            return tag("PROTOCOLID", id);
        }
    }

    private String markList(ClinicMessage m) {
        List<String> doctors = Arrays.asList(m.param("DOCTLIST").split(","));
        StringBuilder out = new StringBuilder();
        synchronized (data) {
            for (Row r : marks) if (doctors.contains(r.get("DCODE"))) out.append(r.xml("GETMARKLIST"));
        }
        return out.toString();
    }

    /** Filtered by DEPNUM, DCODE and SPECCODE when sent, rows FIRSTROW..LASTROW (from 1) when both are above 0. */
    private String priceList(ClinicMessage m) {
        int first = m.param("FIRSTROW").isEmpty() ? 0 : Integer.parseInt(m.param("FIRSTROW"));
        int last = m.param("LASTROW").isEmpty() ? 0 : Integer.parseInt(m.param("LASTROW"));
        StringBuilder out = new StringBuilder();
        int n = 0;
        synchronized (data) {
            for (Row r : prices) {
                if (!(m.param("DEPNUM").isEmpty() || m.param("DEPNUM").equals(r.get("DEPNUM"))) || !(m.param("DCODE").isEmpty() || m.param("DCODE").equals(r.get("DCODE")))
                        || !(m.param("SPECCODE").isEmpty() || m.param("SPECCODE").equals(r.get("SPECCODE")))) continue;
                n++;
                if (first > 0 && last > 0 && (n < first || n > last)) continue;
                out.append(r.xml("SCH", "DEPNUM", "DCODE"));
            }
        }
        return out.toString();
    }

    /** The certificate by NUMBULL (and CODEBULL when sent), for its patient or an employee. */
    private String bulletInfo(ClinicMessage m) throws ClinicMessage.Refusal {
        if (m.caller == null) throw new ClinicMessage.Refusal("Требуется авторизация клиента или сотрудника");
        Map<String, Row> bullet = bullets.get(m.param("NUMBULL"));
        if (bullet == null || !(m.param("CODEBULL").isEmpty() || m.param("CODEBULL").equals(bullet.get("BULLET_MAININFO").get("CODEBULL"))))
            throw new ClinicMessage.Refusal("Листок нетрудоспособности не найден");
        if (!m.caller.employee && !m.caller.code.equals(bullet.get("BULLET_MAININFO").get("PCODE")))
            throw new ClinicMessage.Refusal("Нет доступа к данным клиента");
        StringBuilder periods = new StringBuilder(), out = new StringBuilder();
        for (Map.Entry<String, Row> e : bullet.entrySet()) {
            if (e.getKey().startsWith("BULLET_PERIOD")) periods.append(e.getValue().xml("BULLET_PERIOD"));
            else out.append(e.getValue().xml(e.getKey()));
        }
        return out + "<BULLET_PERIOD_LIST>" + periods + "</BULLET_PERIOD_LIST>";
    }

    /** The client's rows of a caller's list code. */
    private String ofClient(ClinicMessage m, List<Row> rows, String entry) throws ClinicMessage.Refusal {
        String code = AccountMessages.client(m).code;
        StringBuilder out = new StringBuilder();
        synchronized (data) {
            for (Row r : rows) if (r.get("PCODE").equals(code)) out.append(r.xml(entry, "PCODE", "BODY"));
        }
        return out.toString();
    }

    // ---- endpoints outside /api/xml

    /** What caller() gives for a missing or unknown Bearer token. */
    private static final ClinicData.Account NO_TOKEN = new ClinicData.Account("", false, "", "", "", "", "");

    /** The account of the Bearer token, null for an application token, or NO_TOKEN. */
    private ClinicData.Account caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        synchronized (data) {
            return data.tokens.containsKey(token) ? data.tokens.get(token) : NO_TOKEN;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : (q == null ? "" : q).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void jsonError(HttpExchange ex, int status, String message) throws IOException {
        sendJson(ex, status, "{\"data\":{\"message\":" + ClinicServer.json(message) + "}}");
    }

    /** A flat JSON object's string and number values. */
    private static Map<String, String> jsonFields(byte[] body) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?[0-9.]+)").matcher(new String(body, StandardCharsets.UTF_8));
        while (m.find()) map.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        return map;
    }

    private void duty(HttpExchange ex, byte[] body) throws IOException {
        if (caller(ex) == NO_TOKEN) { jsonError(ex, 401, "Пользователь не авторизован"); return; }
        Row duty;
        synchronized (data) {
            duty = duties.get(query(ex).getOrDefault("dutyId", ""));
        }
        if (duty == null) { jsonError(ex, 404, "Дежурство не найдено"); return; }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : duty.entrySet()) {
            if (e.getKey().equals("price")) continue;
            boolean number = Arrays.asList("filial", "dcode", "schedident", "onlinetype").contains(e.getKey());
            json.append(ClinicServer.json(e.getKey())).append(':').append(number ? e.getValue() : ClinicServer.json(e.getValue())).append(',');
        }
        json.append("\"priceInfo\":{\"price\":").append(duty.get("price")).append("}}");
        sendJson(ex, 200, "{\"data\":" + json + ",\"success\":true}");
    }

    /** subscribe needs a valid Bearer token and a client_id of its account; remove needs a kept token. */
    private void notification(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> f = jsonFields(body);
        String token = f.getOrDefault("token", "");
        String path = ex.getRequestURI().getPath();
        synchronized (data) {
            if (path.endsWith("/subscribe")) {
                ClinicData.Account caller = caller(ex);
                if (caller == NO_TOKEN || caller == null || !caller.code.equals(f.get("client_id"))) { jsonError(ex, 401, "Пользователь не авторизован"); return; }
                if (token.isEmpty()) { jsonError(ex, 400, "Не указан токен устройства"); return; }
                subscriptions.put(token, new Row("client_id", caller.code, "notification_id", f.getOrDefault("notification_id", ""), "platform", f.getOrDefault("platform", "")));
            } else if (!path.endsWith("/remove") || subscriptions.remove(token) == null) {
                jsonError(ex, 404, "Подписка не найдена");
                return;
            }
        }
        sendJson(ex, 200, "{}");
    }

    /** image/{id}/small (32 px) or /medium (128 px): a PNG of the medium's colour; description/{id}: HTML. */
    private void resource(HttpExchange ex, byte[] body) throws IOException {
        String[] part = ex.getRequestURI().getPath().split("/");
        Row item = part.length > 4 ? media.get(part[4]) : null;
        if (item != null && part[3].equals("description") && part.length == 5)
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + item.get("DESCRIPTION") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        else if (item != null && part[3].equals("image") && part.length == 6 && (part[5].equals("small") || part[5].equals("medium")))
            send(ex, 200, "image/png", png(part[5].equals("small") ? 32 : 128, Integer.parseInt(item.get("COLOR"), 16)));
        else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) pixels.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            pixels.writeTo(z);
        }
        png.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] bytes) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(bytes);
        out.write(ByteBuffer.allocate(8).putInt(bytes.length).put(type.getBytes(StandardCharsets.US_ASCII)).array());
        out.write(bytes);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** <CODE_IN> answered by the message code's handler as <CODE_OUT> with SPRESULT (and SPCOMMENT on a refusal). */
    private void rawXml(HttpExchange ex, byte[] body) throws Exception {
        ClinicData.Account caller = caller(ex);
        if (caller == NO_TOKEN) { send(ex, 401, "text/plain", new byte[0]); return; }
        Element in = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        String code = in.getTagName().replaceFirst("_IN$", "");
        ClinicMessage.Handler handler = server.messages.get(code);
        if (handler == null || !in.getTagName().endsWith("_IN")) { send(ex, 404, "text/plain", new byte[0]); return; }
        String out;
        try {
            out = tag("SPRESULT", 1) + handler.answer(new ClinicMessage(code, query(ex).getOrDefault("filial", ""), caller, data, in));
        } catch (ClinicMessage.Refusal refusal) {
            out = tag("SPRESULT", 0) + tag("SPCOMMENT", refusal.getMessage());
        }
        send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + code + "_OUT>" + out + "</" + code + "_OUT>").getBytes(StandardCharsets.UTF_8));
    }

    /** The report docId of the token's client as HTML. */
    private void reportLoad(HttpExchange ex, byte[] body) throws IOException {
        ClinicData.Account caller = caller(ex);
        String id = query(ex).getOrDefault("docId", "");
        synchronized (data) {
            for (Row r : reports) {
                if (r.get("DOCID").equals(id) && caller != null && caller != NO_TOKEN && (caller.employee || caller.code.equals(r.get("PCODE")))) {
                    send(ex, 200, "text/html; charset=utf-8", r.get("BODY").getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", new byte[0]);
    }
}
