/*
 * Stand-in (stubs/) for the clinic's information system: the account messages of the clinic
 * stand-in's XML endpoint (client and employee info, client selection, client modify). Not the
 * real server.
 */
package clinic;

import static clinic.ClinicMessage.tag;

class AccountMessages {

    static void register(ClinicServer server) {
        server.addMessage("CLIENT_INFO", AccountMessages::clientInfo);
        server.addMessage("USER_INFO", AccountMessages::userInfo);
        server.addMessage("CLIENT_MODIFY", AccountMessages::clientModify);
    }

    private static String info(ClinicData.Account a) {
        return tag("PCODE", a.code) + tag("LOGIN", a.login) + tag("PNAME", a.name) + tag("PHONE", a.phone) + tag("EMAIL", a.mail);
    }

    /** The client the caller may act for: itself, or any client for an employee naming itself in EXTPCODE. */
    static ClinicData.Account client(ClinicMessage m) throws ClinicMessage.Refusal {
        if (m.caller == null) throw new ClinicMessage.Refusal("Требуется авторизация клиента или сотрудника");
        ClinicData.Account client = m.data.accounts.get(m.param("PCODE"));
        if (client == null || client.employee) throw new ClinicMessage.Refusal("Клиент не найден");
        boolean own = m.caller == client;
        boolean byEmployee = m.caller.employee && m.caller.code.equals(m.param("EXTPCODE"));
        if (!own && !byEmployee) throw new ClinicMessage.Refusal("Нет доступа к данным клиента");
        return client;
    }

    static String clientInfo(ClinicMessage m) throws ClinicMessage.Refusal {
        return info(client(m));
    }

    static String userInfo(ClinicMessage m) throws ClinicMessage.Refusal {
        if (m.caller == null || !m.caller.employee || !m.caller.code.equals(m.param("PCODE")))
            throw new ClinicMessage.Refusal("Требуется авторизация сотрудника");
        return info(m.caller);
    }

    static String clientModify(ClinicMessage m) throws ClinicMessage.Refusal {
        ClinicData.Account client;
        if (m.caller != null && m.caller.employee) client = m.data.accounts.get(m.param("PCODE"));
        else client = client(m);
        if (client == null || client.employee || !client.login.equals(m.param("LOGIN")))
            throw new ClinicMessage.Refusal("Клиент не найден");
        synchronized (m.data) {
            if (!m.param("PHONE").isEmpty()) client.phone = m.param("PHONE");
            if (!m.param("EMAIL").isEmpty()) client.mail = m.param("EMAIL");
            if (!m.param("PASSWORD").isEmpty()) client.password = m.param("PASSWORD");
        }
        return "";
    }
}
