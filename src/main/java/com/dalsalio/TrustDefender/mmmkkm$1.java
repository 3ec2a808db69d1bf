package com.dalsalio.TrustDefender;

import android.webkit.WebView;

// The task that mmmkkm posts to the main thread with the WebView it lets go of: releases it there.
final class mmmkkm$1 implements Runnable {
    private final WebView webView;

    mmmkkm$1(final WebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.destroy();
    }
}
