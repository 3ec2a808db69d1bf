/*
 * Runs the manager's login, registration, client selection and account change jobs against the
 * clinic server and checks both what the listeners hear and what the controller keeps afterwards.
 * The background part of each job runs as soon as it is started, because the base class replaces
 * the AsyncTask executor, and idle() then delivers the queued results in start order; several jobs
 * can therefore be started back to back and their results compared as one list. heard is not
 * cleared by idle(), so a test either clears it or indexes past the earlier entries. Error entries
 * say whether the job passed back a request, which separates refusals made before any request was
 * built from the server's refusals.
 */
package ru.elmenia.medframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Date;
import java.util.List;

import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.ClientModifyRequest;
import ru.elmenia.protocol.UserInfoRequest;

/** The login and registration jobs of CommonFrameworkManager against the clinic stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginJobsTest extends ClinicJobsTest {

    /**
     * UserInfoRequest is passed here too, so it is a ClientInfoRequest; on error the entry records
     * whether a request object came back ("request" or "null") followed by the text, and on
     * success the card's code, login and name.
     */
    private void heard(ClientInfoRequest request, String error) {
        if (error != null) heard.add("error " + (request == null ? "null" : "request") + " " + error);
        else heard.add("ok " + request.getClientMainInfo().pCode + " " + request.getClientMainInfo().login
                + " " + request.getClientMainInfo().pName);
    }

    private CommonFrameworkManager.LoginClientListener clientListener() {
        return new CommonFrameworkManager.LoginClientListener() {
            public void onSuccess(ClientInfoRequest r) { heard(r, null); }
            public void onError(ClientInfoRequest r, String m) { heard(r, m); }
        };
    }

    private CommonFrameworkManager.LoginEmployeeListener employeeListener() {
        return new CommonFrameworkManager.LoginEmployeeListener() {
            public void onSuccess(UserInfoRequest r) { heard(r, null); }
            public void onError(UserInfoRequest r, String m) { heard(r, m); }
        };
    }

    private CommonFrameworkManager.SelectClientListener selectListener() {
        return new CommonFrameworkManager.SelectClientListener() {
            public void onSuccess(ClientInfoRequest r) { heard(r, null); }
            public void onError(ClientInfoRequest r, String m) { heard(r, m); }
        };
    }

    private CommonFrameworkManager.ClientModifyListener modifyListener() {
        return new CommonFrameworkManager.ClientModifyListener() {
            public void onSuccess(ClientModifyRequest r) { heard.add("ok"); }
            public void onError(ClientModifyRequest r, String m) { heard.add("error " + (r == null ? "null" : "request") + " " + m); }
        };
    }

    private CommonFrameworkManager.LoginPublicListener publicListener() {
        return new CommonFrameworkManager.LoginPublicListener() {
            public void onSuccess() { heard.add("ok"); }
            public void onError(String m) { heard.add("error " + m); }
        };
    }

    @Test
    public void loginPublicStoresTheApplicationSession() {
        manager.loginPublic(site, publicListener());
        assertEquals(List.of("ok"), idle());
        // A public login keeps an access token and the site as the active profile, but sets no
        // client, so the client auth stays null.
        assertNotNull(manager.getController().getOAuth().getAuthInfo().accessToken);
        assertEquals(site, manager.getController().getActiveProfile().getSiteAddress());
        assertNull(manager.getController().getClientAuth());
    }

    @Test
    public void loginClientGivesTheClientsCard() {
        manager.loginClient(site, "ivanov", "secret1", clientListener());
        assertEquals(List.of("ok 1001 ivanov Иванов Иван Иванович"), idle());
        // The card's pCode becomes the controller's client auth id, which later jobs such as
        // selectClient and clientModify rely on.
        assertEquals("1001", manager.getController().getClientAuthId());
        assertEquals("1001", manager.getController().getClientInfo().getClientMainInfo().pCode);
    }

    @Test
    public void loginEmployeeGivesTheEmployeesCard() {
        manager.loginEmployee(site, "doctor", "med123", employeeListener());
        assertEquals(List.of("ok 2001 doctor Сидоров Петр Петрович"), idle());
        assertEquals("2001", manager.getController().getUserAuthId());
        // An employee login sets the user auth id only; no client is active until selectClient
        // picks one.
        assertNull(manager.getController().getClientAuth());
    }

    @Test
    public void selectClientAfterEmployeeLoginMakesItActive() {
        manager.loginEmployee(site, "doctor", "med123", employeeListener());
        idle().clear();
        manager.selectClient("1002", selectListener());
        assertEquals(List.of("ok 1002 petrova Петрова Анна Сергеевна"), idle());
        // Selecting a client keeps the employee's id, so both ids are set together.
        assertEquals("1002", manager.getController().getClientAuthId());
        assertEquals("2001", manager.getController().getUserAuthId());
    }

    @Test
    public void clientModifyChangesThePasswordOnTheServer() {
        manager.loginClient(site, "petrova", "secret2", clientListener());
        idle().clear();
        manager.clientModify("+79000000000", "anna@example.org", "changed2", modifyListener());
        assertEquals(List.of("ok"), idle());
        manager.loginClient(site, "petrova", "changed2", clientListener());
        // Index 1 skips the "ok" from clientModify, which is still in heard; the login succeeding
        // with the new password proves the server kept it.
        assertEquals("ok 1002 petrova Петрова Анна Сергеевна", idle().get(1));
    }

    @Test
    public void registerInitThenCompleteLogsTheNewClientIn() {
        final String[] token = {null};
        manager.registerInit(site, "Смирнов", "Олег", "Ильич", 1, new Date(0), "", "+79990001122", false, false,
                new CommonFrameworkManager.RegisterInitListener() {
                    public void onSuccess(String registerToken) { token[0] = registerToken; }
                    public void onError(String m) { heard.add("error " + m); }
                });
        // A successful registerInit reports only through the token, so heard stays empty.
        assertEquals(List.of(), idle());
        // The server keeps the confirmation code it sent in its outbox, keyed by phone number,
        // which lets the test complete registration without a real SMS.
        String smsCode = clinic.data.outbox.get("+79990001122");
        manager.registerComplete(site, token[0], smsCode, "", "pw1", registerListener());
        assertEquals(1, idle().size());
        String code = manager.getController().getClientAuthId();
        // The client code is assigned by the server, so it is read back from the controller; the
        // new client's login is the phone number.
        assertEquals("ok " + code + " +79990001122 Смирнов Олег Ильич", heard.get(0));
        assertEquals(site, manager.getController().getActiveProfile().getSiteAddress());
    }

    private CommonFrameworkManager.RegisterCompleteListener registerListener() {
        return new CommonFrameworkManager.RegisterCompleteListener() {
            public void onSuccess(ClientInfoRequest r) { heard(r, null); }
            public void onError(ClientInfoRequest r, String m) { heard(r, m); }
        };
    }

    @Test
    public void setDefaultExceptionIsReportedForAnErrorWithoutMessage() {
        manager.setDefaultException("Сервер клиники недоступен");
        // The missing path makes the job fail without a server message, so the text set by
        // setDefaultException is reported instead.
        manager.loginPublic(site + "/missing", publicListener());
        assertEquals(List.of("error Сервер клиники недоступен"), idle());
    }

    @Test
    public void loginErrorsReportTheReason() {
        manager.loginClient(site, "ivanov", "wrong", clientListener());
        manager.loginEmployee(site, "ivanov", "secret1", employeeListener());
        // Changing the secret between jobs is possible because each job sends its request as it
        // starts, so only the public login uses the wrong secret.
        manager.initApplicationParams("demo", "not-the-secret");
        manager.loginPublic(site, publicListener());
        assertEquals(List.of(
                "error request Пользователь не авторизован, неверный логин или пароль",
                "error request Пользователь не авторизован, неверный логин или пароль",
                "error Пользователь не авторизован, неверный логин или пароль"), idle());
        // None of the three logins succeeded, so no active profile was set.
        assertNull(manager.getController().getActiveProfile());
    }

    @Test
    public void accountJobsNeedTheRightLogin() {
        // With no login, selectClient and clientModify are refused before a request exists, which
        // is why their entries say "null".
        manager.clearController();
        manager.selectClient("1001", selectListener());
        manager.clientModify("+7", "", "", modifyListener());
        manager.loginClient(site, "ivanov", "secret1", clientListener());
        idle();
        // a client may not act for another client: the server's refusal text is reported
        manager.selectClient("1002", selectListener());
        assertEquals(List.of(
                "error null Client or employee authorization required",
                "error null Client authorization required",
                "ok 1001 ivanov Иванов Иван Иванович",
                "error request Нет доступа к данным клиента"), idle());
        // The refused selection leaves the logged-in client active.
        assertEquals("1001", manager.getController().getClientAuthId());
    }

    @Test
    public void registrationErrorsReportTheServersMessage() {
        final String[] token = {null};
        CommonFrameworkManager.RegisterInitListener initListener = new CommonFrameworkManager.RegisterInitListener() {
            public void onSuccess(String registerToken) { token[0] = registerToken; }
            public void onError(String m) { heard.add("error " + m); }
        };
        // The empty first name makes this registration fail; the second call supplies one and sets
        // the token used below.
        manager.registerInit(site, "Орлов", "", "", 1, new Date(0), "", "+79990003344", false, false, initListener);
        manager.registerInit(site, "Орлов", "Юрий", "", 1, new Date(0), "orlov@example.org", "+79990003344", false, false, initListener);
        idle();
        manager.registerComplete(site, token[0], clinic.data.outbox.get("+79990003344"), "0000x", "pw", registerListener());
        // Registration errors carry a prefix that names the stage, followed by the server's
        // message; completion also passes back a null request.
        assertEquals(List.of(
                "error Ошибка при регистрации: Укажите фамилию, имя и телефон",
                "error null Ошибка при подтверждении регистрации: Неверный код подтверждения"), idle());
    }
}
