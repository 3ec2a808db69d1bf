/*
 * Stand-in (stubs/) for the clinic's information system: the in-memory data of the clinic
 * stand-in (accounts, issued tokens, registrations in progress, and the SMS / e-mail outbox that
 * registration codes are "sent" to). Not the real server.
 */
package clinic;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClinicData {

    public static class Account {
        public final String code;
        public final boolean employee;
        public String login;
        public String password;
        public String name;
        public String phone;
        public String mail;

        Account(String code, boolean employee, String login, String password, String name, String phone, String mail) {
            this.code = code;
            this.employee = employee;
            this.login = login;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.mail = mail;
        }
    }

    static class Registration {
        String lastName, firstName, midName, phone, mail, smsCode, emailCode;
    }

    /** Accounts by code. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Access token to account; the value is null for an application (public) token. */
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Registration> registrations = new HashMap<>();
    /** Phone number or e-mail address to the last code sent there. */
    public final Map<String, String> outbox = new HashMap<>();
    /** Booking: filials, doctors, slots, records, plans, payments, bonuses. */
    final BookingData booking = new BookingData();
    private final SecureRandom random = new SecureRandom();

    // --- protocol parameters (ParamMessages) ---
    /** Dictionaries by the parameter's tag name: values {group, code, name, short name}, one group's together. */
    public final Map<String, List<String[]>> paramDictionaries = new HashMap<>();
    {
        paramDictionaries.put("DIAGNOSIS", Arrays.asList(
                new String[] {"Болезни органов дыхания", "J06.9", "Острая инфекция верхних дыхательных путей", "ОРВИ"},
                new String[] {"Болезни органов дыхания", "J20.9", "Острый бронхит неуточненный", "Бронхит"},
                new String[] {"Болезни органов дыхания", "J18.9", "Пневмония неуточненная", "Пневмония"},
                new String[] {"Болезни системы кровообращения", "I10", "Эссенциальная (первичная) гипертензия", "Гипертензия"},
                new String[] {"Болезни системы кровообращения", "I20.9", "Стенокардия неуточненная", "Стенокардия"}));
    }
    // --- end of protocol parameters ---
    private int nextCode = 1100;

    public ClinicData() {
        add(new Account("1001", false, "ivanov", "secret1", "Иванов Иван Иванович", "+79001112233", "ivanov@example.org"));
        add(new Account("1002", false, "petrova", "secret2", "Петрова Анна Сергеевна", "+79004445566", "petrova@example.org"));
        add(new Account("2001", true, "doctor", "med123", "Сидоров Петр Петрович", "+79007778899", "doctor@example.org"));
    }

    private void add(Account account) {
        accounts.put(account.code, account);
    }

    synchronized Account findLogin(String login, boolean employee) {
        for (Account a : accounts.values()) {
            if (a.employee == employee && a.login.equals(login)) return a;
        }
        return null;
    }

    synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    synchronized Account newClient(Registration r, String password) {
        Account a = new Account(String.valueOf(nextCode++), false, r.phone, password,
                (r.lastName + " " + r.firstName + " " + r.midName).trim(), r.phone, r.mail);
        add(a);
        return a;
    }

    synchronized String sendCode(String address) {
        String code = String.format("%04d", random.nextInt(10000));
        outbox.put(address, code);
        System.out.println("clinic stand-in: code " + code + " sent to " + address);
        return code;
    }

    // ---- Video consultations (ConferenceMessages, POST /api/conference/open) ----

    /** The video consultation of a client's online appointment (the object), with its chat so far. */
    public static class Conference {
        public final String objectId, clientCode, id;
        public final int objectType;
        /** When the consultation starts, in milliseconds. */
        public final long start;
        /** The messages so far, oldest first: {from call id, from display name, text, date}. */
        public final java.util.List<String[]> chat = new java.util.ArrayList<>();

        Conference(String objectId, int objectType, String clientCode, long start) {
            this.objectId = objectId;
            this.objectType = objectType;
            this.clientCode = clientCode;
            this.id = "conf" + objectId;
            this.start = start;
        }
    }

    /** Conferences by object id. */
    public final Map<String, Conference> conferences = new LinkedHashMap<>();

    {
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Conference today = new Conference("5001", 1, "1001", now);
        today.chat.add(new String[] {"#guest:1001", "Иванов Иван Иванович", "Добрый день!", date.format(new java.util.Date(now - 120000))});
        today.chat.add(new String[] {"doctor2001", "Сидоров Петр Петрович", "Здравствуйте, подключайтесь", date.format(new java.util.Date(now - 60000))});
        conferences.put(today.objectId, today);
        Conference tomorrow = new Conference("5002", 1, "1001", now + 86400000L);
        conferences.put(tomorrow.objectId, tomorrow);
    }
}
