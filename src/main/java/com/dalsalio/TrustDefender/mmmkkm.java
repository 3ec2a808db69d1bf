package com.dalsalio.TrustDefender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dalsalio.TrustDefender.internal.gdddgd;
import com.dalsalio.TrustDefender.internal.wjjjjj;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

public class mmmkkm {
    private static final Lock LOCK;
    private static final String TAG;
    @Nullable
    private static volatile WebView cachedWebView;
    public static int bххх0445х0445;
    public static int b044504450445хх0445 = 1;
    public static int b0445х0445хх0445;
    public static int bх04450445хх0445;

    static {
        mmmkkm.b0445х0445хх0445 = 8;
        mmmkkm.bххх0445х0445 = 2;
        LOCK = new ReentrantLock();
        int n = (b043Dн043Dнн043D() + b044504450445хх0445) * b043Dн043Dнн043D() % bн043D043Dнн043D();
        if (n != mmmkkm.bх04450445хх0445) {
            mmmkkm.b0445х0445хх0445 = 88;
            mmmkkm.bх04450445хх0445 = 5;
        }
        final String tagName = kkmkkk.bН041DН041D041DН(mmmkkm.class);
        if (mmmkkm.b0445х0445хх0445 * (b043D043D043Dнн043D() + mmmkkm.b0445х0445хх0445) % mmmkkm.bххх0445х0445 != 0) {
            mmmkkm.b0445х0445хх0445 = 28;
            mmmkkm.bх04450445хх0445 = b043Dн043Dнн043D();
        }
        TAG = tagName;
    }

    private mmmkkm() {
    }

    public static int b043D043D043Dнн043D() {
        return 1;
    }

    public static int bн043D043Dнн043D() {
        return 2;
    }

    public static int b043Dн043Dнн043D() {
        return 44;
    }

    public static boolean b043Dнн043Dн043D() {
        try {
            mmmkkm.LOCK.lock();
            return mmmkkm.cachedWebView != null;
        }
        finally {
            mmmkkm.LOCK.unlock();
        }
    }

    // Hands the cached WebView to a task on the main thread and clears the cache
    public static void bннн043Dн043D() {
        if (!xxxxkk.xxxxkk$xxkkkx.bеееее0435()) {
            return;
        }
        try {
            mmmkkm.LOCK.lock();
            final WebView webView = mmmkkm.cachedWebView;
            if (webView != null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                final mmmkkm$1 task = new mmmkkm$1(webView);
                if (mmmkkm.b0445х0445хх0445 * (mmmkkm.b044504450445хх0445 + mmmkkm.b0445х0445хх0445) % mmmkkm.bххх0445х0445 != 0) {
                    mmmkkm.b0445х0445хх0445 = 80;
                    if ((mmmkkm.b044504450445хх0445 + mmmkkm.b0445х0445хх0445) * mmmkkm.b0445х0445хх0445 % mmmkkm.bххх0445х0445 != mmmkkm.bх04450445хх0445) {
                        mmmkkm.b0445х0445хх0445 = 33;
                        mmmkkm.bх04450445хх0445 = b043Dн043Dнн043D();
                    }
                    mmmkkm.bх04450445хх0445 = 63;
                }
                handler.post(task);
            }
            mmmkkm.cachedWebView = null;
        }
        finally {
            mmmkkm.LOCK.unlock();
        }
    }

    // Lazily creates the shared WebView; only allowed on the main thread
    public static WebView getInstance(final Context context) {
        try {
            if (!xxxxkk.xxxxkk$xxkkkx.bеееее0435()) {
                return null;
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                if ((mmmkkm.b044504450445хх0445 + mmmkkm.b0445х0445хх0445) * mmmkkm.b0445х0445хх0445 % mmmkkm.bххх0445х0445 != mmmkkm.bх04450445хх0445) {
                    mmmkkm.b0445х0445хх0445 = 62;
                    mmmkkm.bх04450445хх0445 = 86;
                }
                return null;
            }
            if (mmmkkm.cachedWebView == null) {
                try {
                    try {
                        mmmkkm.LOCK.lock();
                        if (mmmkkm.cachedWebView == null) {
                            mmmkkm.cachedWebView = new WebView(context);
                        }
                    }
                    catch (Exception ex) {
                        final Method method = gdddgd.class.getMethod(wjjjjj.bз0437з04370437ззз("", ']', '\u0002'), String.class, char.class, char.class, char.class);
                        final Object[] args = {"", '\u0016', '\u00f7', '\0'};
                        final Object message;
                        try {
                            message = method.invoke(null, args);
                        }
                        catch (InvocationTargetException ite) {
                            throw ite.getCause();
                        }
                        kkmkkk.w(mmmkkm.TAG, (String) message, new String[] { ex.toString() });
                        return mmmkkm.cachedWebView;
                    }
                    catch (Throwable error) {
                        final Method method = gdddgd.class.getMethod(wjjjjj.bзз043704370437ззз("", 'X', '\u00a1', '\u0003'), String.class, char.class, char.class, char.class);
                        final Object[] args = {"", 'X', '\u00a1', '\u0003'};
                        final Object message;
                        try {
                            message = method.invoke(null, args);
                        }
                        catch (InvocationTargetException ite) {
                            throw ite.getCause();
                        }
                        kkmkkk.w(mmmkkm.TAG, (String) message, new String[] { error.toString() });
                        return mmmkkm.cachedWebView;
                    }
                }
                finally {
                    mmmkkm.LOCK.unlock();
                }
                if (mmmkkm.b0445х0445хх0445 * (mmmkkm.b044504450445хх0445 + mmmkkm.b0445х0445хх0445) % mmmkkm.bххх0445х0445 != 0) {
                    mmmkkm.b0445х0445хх0445 = 5;
                    mmmkkm.bх04450445хх0445 = b043Dн043Dнн043D();
                }
                return mmmkkm.cachedWebView;
            }
            final Method method = gdddgd.class.getMethod(wjjjjj.bзз043704370437ззз("", '\u0016', '\u00f7', '\0'), String.class, char.class, char.class);
            final Object[] args = {"", ']', '\u0002'};
            final Object message;
            try {
                message = method.invoke(null, args);
            }
            catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            kkmkkk.i(mmmkkm.TAG, (String) message);
            return mmmkkm.cachedWebView;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
