package ru.elmenia.medframework;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import clinic.ClinicServer;

/** Base of the ru.elmenia job tests: the clinic stand-in, the shared manager and what the listeners heard. */
public abstract class ClinicJobs {

    static ClinicServer clinic;
    static String site;
    final CommonFrameworkManager manager = MedFrameworkManager.sharedManager();
    final List<String> heard = new ArrayList<>();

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
}
