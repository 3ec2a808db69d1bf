/*
 * Runs the search screen outside the test suite and prints what it shows. main sets the search
 * text and runtime properties, then runs this class through JUnitCore so that the Robolectric
 * runner sets up the Android environment for the one show method. show starts the server, makes
 * HTTPS trust the server's certificate store, logs in publicly, hands a diagnosis parameter to the
 * controller, opens the search screen, types the text and prints every visible text in the window.
 * It stops the server whatever happens.
 */
package ru.elmenia.extended;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import clinic.ClinicServer;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;

/**
 * The start of ActivityParamSearch (not a test): under Robolectric, with the clinic stand-in on a
 * free port, it hands the screen a diagnosis parameter, types the search text (the first
 * argument, "бронх" by default) and prints the texts that the screen shows. Run (see README):
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=ru.elmenia.extended.ParamSearchStart
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ParamSearchStart {

    /**
     * Properties are the only way to pass values to the test method, because JUnitCore builds the
     * class itself and gives it no arguments.
     */
    public static void main(String[] args) {
        System.setProperty("paramsearch.text", args.length > 0 ? args[0] : "бронх");
        // Makes Robolectric instrument the Android classes when it runs instead of loading
        // pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // A port of 0 asks the system for any free port.
        System.setProperty("clinic.port", "0");
        // Runs the single show method under the class's Robolectric runner and Conscrypt mode.
        Result result = new JUnitCore().run(ParamSearchStart.class);
        // JUnitCore does not print failures by itself, so each failure's stack trace is written
        // out.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric's threads would keep the JVM up
    }

    @Test
    public void show() throws Exception {
        ClinicServer clinic = ClinicServer.start();
        // The keystore path and password come from system properties, with defaults. The loaded
        // store then becomes the only trust source of the default HTTPS socket factory.
        try (FileInputStream in = new FileInputStream(System.getProperty("clinic.keystore", "target/clinic.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, System.getProperty("clinic.storepass", "changeit").toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            // Set process-wide, so every HttpsURLConnection the manager opens from here on uses
            // this trust setup.
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        }
        // The finally block stops the server even when the login or the screen fails.
        try {
            // Runs AsyncTask work inline, so each request completes when it is started and only
            // its posted result waits on the looper.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            CommonFrameworkManager manager = MedFrameworkManager.sharedManager();
            manager.initApplicationParams("demo", "demo-secret");
            manager.loginPublic("127.0.0.1:" + clinic.getPort(), new CommonFrameworkManager.LoginPublicListener() {
                public void onSuccess() { }
                // A login error is printed rather than thrown, so the screen still opens and shows
                // what it can.
                public void onError(String message) { System.out.println("login: " + message); }
            });
            ShadowLooper.idleMainLooper();
            ParamTextFromDict param = new ParamTextFromDict("", null);
            param.name = "Диагноз";
            param.dictionary = new CustomParamsCollection(new CustomArgument("TAGNAME", "DIAGNOSIS"));
            // The search screen reads its parameter from the controller, so it must be set before
            // the activity is built.
            manager.getController().setSelectedParam(param);
            ActivityParamSearch activity = Robolectric.buildActivity(ActivityParamSearch.class).setup().get();
            ((EditText) activity.findViewById(R.id.headervalue)).setText(System.getProperty("paramsearch.text"));
            ShadowLooper.idleMainLooper();
            // Starts from the decor view, so the header and every row of the list are included.
            print(activity.getWindow().getDecorView(), "");
        } finally {
            clinic.stop();
        }
    }

    /** Each shown text, indented by its depth. */
    private static void print(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so only texts that can be seen are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        // Each level of children adds one space to the indent, showing how deep in the tree a text
        // sits.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
    }
}
