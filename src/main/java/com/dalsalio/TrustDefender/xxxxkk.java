package com.dalsalio.TrustDefender;

// Holds the library's feature switches.
public final class xxxxkk {
    private xxxxkk() {
    }

    public static final class xxxxkk$xxkkkx {
        private static volatile boolean webViewEnabled = true;

        private xxxxkk$xxkkkx() {
        }

        // Whether the library may hold a WebView.
        public static boolean bеееее0435() {
            return webViewEnabled;
        }
    }
}
