package ru.elmenia.medframework;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import clinic.ClinicServer;

/** The clinic stand-in for a test class of CommonFrameworkManager's jobs, and what reached their listeners. */
public abstract class ClinicJobsTest {

    protected static ClinicServer clinic;
    protected static String site;
    protected final CommonFrameworkManager manager = MedFrameworkManager.sharedManager();
    /** What reached the listeners, in the words of each test class. */
    protected final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.start();
        site = "127.0.0.1:" + clinic.getPort();
    }

    @AfterClass
    public static void stopClinic() {
        clinic.stop();
    }

    @Before
    public void setUp() {
        // Background work runs where the task is executed; results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        manager.initApplicationParams("demo", "demo-secret");
    }

    /** Runs the main looper until every posted result (and the tasks they start) has run. */
    protected List<String> idle() {
        ShadowLooper.idleMainLooper();
        return heard;
    }
}
