/*
 * Drives the video conference jobs of the shared manager through Robolectric's paused main looper,
 * with the clinic server from ClinicJobsTest and the conference server at 127.0.0.1. Each test
 * starts a job, then advances the looper clock by a set number of seconds and compares the words
 * the listeners added to heard. Timing matters: idle(n) runs only the posts that fall due within n
 * seconds, so timeouts are checked by choosing where the clock stops. The conference manager and
 * the vc.chat property are reset before each test, after the base setUp, so no join or chat text
 * carries over.
 */
package ru.elmenia.medframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.protocol.ClientInfoRequest;

/** The video conference jobs against the clinic stand-in and the com.vc stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConferenceJobsTest extends ClinicJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clearing the conference manager drops any join and pending timeout from an earlier test, and
     * clearing vc.chat keeps chat text set by one test out of the next.
     */
    @Before
    public void resetConference() {
        manager.getConferenceManager().clear();
        System.clearProperty("vc.chat");
    }

    /** Runs the main looper for the given seconds (0: what is due now) and returns what was heard. */
    private List<String> idle(int seconds) {
        // idleFor moves the paused looper clock forward and runs each post that falls due within
        // that span, so delayed timeouts fire only when enough seconds are given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return heard;
    }

    /**
     * Runs the login to completion first, so openConference sees a logged-in client; the open's
     * own results are left on the looper for the caller to advance by as many seconds as it needs.
     */
    private void openAs(String login, String password, String objectId) {
        manager.loginClient(site, login, password, new CommonFrameworkManager.LoginClientListener() {
            public void onSuccess(ClientInfoRequest r) { }
            // A failed login is recorded, so it shows up in the assertions instead of passing
            // silently.
            public void onError(ClientInfoRequest r, String m) { heard.add("login error " + m); }
        });
        idle(0);
        manager.openConference(app, objectId, 1, openListener());
    }

    private CommonFrameworkManager.OpenConferenceListener openListener() {
        return new CommonFrameworkManager.OpenConferenceListener() {
            public void onSuccess() { heard.add("success"); }
            public void onLogin() { heard.add("login"); }
            public void onError(String m) { heard.add("error " + m); }
        };
    }

    /**
     * Every join uses the user "guest" and the conference "conf5001", so only the server address
     * and the password vary between calls.
     */
    private void join(String server, String password) {
        manager.getConferenceManager().joinConference(app, server, "guest", password, "conf5001", new ConferenceManager.ConferenceEventListener() {
            public void onSuccessLogin() { heard.add("login"); }
            public void onMessageRecived(String user, String message) { heard.add("chat " + user + ": " + message); }
            public void onErrorExecute(String m) { heard.add("error " + m); }
        });
    }

    @Test
    public void openConferenceLogsInToTheConferenceTheClinicGives() {
        openAs("ivanov", "secret1", "5001");
        // The conference's own "login" event arrives after the open's "success", so both appear
        // only when the clock runs long enough.
        assertEquals(List.of("success", "login"), idle(20));
    }

    @Test
    public void openConferenceReportsTheClinicsRefusals() {
        openAs("ivanov", "secret1", "5002");
        // remove(0) takes out the refusal once it has been checked, so the next assertion sees
        // only what the second open adds.
        assertTrue(idle(0).remove(0).startsWith("error Консультация начнется "));
        openAs("petrova", "secret2", "5001");
        assertEquals(List.of("error Не удалось выполнить запрос"), idle(0));
        heard.clear();
        manager.clearController();
        manager.openConference(app, "5001", 1, openListener());
        // After clearController no client is logged in, so the open is refused with the manager's
        // own constant rather than a text from the server.
        assertEquals(List.of("error " + CommonFrameworkManager.CLIENT_AUTHORIZATION_REQUIRED), idle(20));
    }

    @Test
    public void joinConferenceTimesOutUnlessANewAttemptOrAJoinCancelsIt() {
        join("vc.unknown", "guest-secret");
        // The first attempt is left pending for 15 seconds before a second join replaces it.
        idle(15);
        join("vc.unknown", "guest-secret");
        // Twenty seconds after the first join nothing has been heard, so the second join stopped
        // the first attempt's timeout; the second attempt's timeout fires within 20 seconds of its
        // own start.
        assertEquals(List.of(), idle(5));
        assertEquals(List.of("error Could not connect to server"), idle(15));
        heard.clear();
        join("127.0.0.1", "wrong");
        assertEquals(List.of("error Incorrect login or password"), idle(0));
        heard.clear();
        join("127.0.0.1", "guest-secret");
        assertEquals(List.of("login"), idle(20));
    }

    @Test
    public void chatMessagesReachTheChatHistory() {
        // Entries are separated by ";" and fields by "|"; the second entry names another
        // conference and must not reach this history.
        System.setProperty("vc.chat", "conf5001|doctor2001|Сидоров Петр Петрович|Вы меня слышите?;conf9|x|Другой|не нам");
        int[] added = {0};
        openAs("ivanov", "secret1", "5001");
        // The delegate counts messages added while the job runs; only the single entry for
        // conf5001 should trigger it.
        manager.getController().chatMessageDelegate = () -> added[0]++;
        assertEquals(List.of("success", "login"), idle(0));
        List<String> chat = new ArrayList<>();
        for (ChatModel m : manager.getController().getChatModels())
            chat.add((m.isOutgoing() ? "> " : "< ") + m.getFromName() + ": " + m.getText() + (m.getDate().isEmpty() ? "" : " @"));
        assertEquals(List.of("> Иванов Иван Иванович: Добрый день! @", "< Сидоров Петр Петрович: Здравствуйте, подключайтесь @",
                "< Сидоров Петр Петрович: Вы меня слышите?"), chat);
        assertEquals(1, added[0]);
    }

    @Test
    public void addButtonPutsItOnTheCallScreenAndClearResetsTheJoin() {
        Button button = new Button(app);
        manager.getConferenceManager().addButton(button);
        assertNotNull(button.getParent());
        join("127.0.0.1", "guest-secret");
        // The successful join's "login" is dropped from heard so the next assertion sees only what
        // follows the clear.
        idle(0).clear();
        manager.getConferenceManager().clear();
        join("127.0.0.1", "wrong");
        // The password error shows that, after clear, the second join went to the server again
        // rather than keeping the first join's success.
        assertEquals(List.of("error Incorrect login or password"), idle(0));
    }
}
