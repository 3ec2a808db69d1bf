/*
 * Robolectric tests of the WebView that `mmmkkm` keeps. The tests expect getInstance to return one
 * shared WebView on the main thread and null from any other thread. They expect b043Dнн043Dн043D
 * to report whether a WebView is kept. They expect bннн043Dн043D to drop the WebView at once but
 * post its destroy call to the main looper. The @After step releases and idles, so each test
 * starts with no WebView kept.
 */
package com.dalsalio.TrustDefender;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class mmmkkmTest {
    /**
     * The application context from Robolectric; every getInstance call here uses it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        // The release only posts the destroy call, so the looper must be idled after it; otherwise
        // the destroy would be pending when the next test starts.
        mmmkkm.bннн043Dн043D();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createsOneWebViewOnTheMainThreadOnly() throws Exception {
        final WebView first = mmmkkm.getInstance(context);
        assertNotNull(first);
        assertSame(first, mmmkkm.getInstance(context));

        // The reference starts out holding the first WebView, so finding null after the join
        // proves the worker's call returned null and did not just skip setting it.
        final AtomicReference<WebView> offMain = new AtomicReference<>(first);
        final Thread worker = new Thread(() -> offMain.set(mmmkkm.getInstance(context)));
        worker.start();
        // join waits for the worker to finish and makes its write visible to this thread before
        // the assertion.
        worker.join();
        assertNull(offMain.get());
    }

    @Test
    public void tellsWhetherAWebViewIsKept() {
        // Starts false only because the @After step has released any WebView kept by an earlier
        // test.
        assertFalse(mmmkkm.b043Dнн043Dн043D());
        mmmkkm.getInstance(context);
        assertTrue(mmmkkm.b043Dнн043Dн043D());
    }

    @Test
    public void releasesTheKeptWebViewOnTheMainThread() {
        final WebView first = mmmkkm.getInstance(context);
        mmmkkm.bннн043Dн043D();
        assertFalse(mmmkkm.b043Dнн043Dн043D());
        // Right after the release nothing has been destroyed yet; the destroy waits on the main
        // looper until the idle call below.
        assertFalse(Shadows.shadowOf(first).wasDestroyCalled());
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(first).wasDestroyCalled());
        // A later call builds a new WebView rather than handing back the destroyed one.
        assertNotSame(first, mmmkkm.getInstance(context));
    }
}
