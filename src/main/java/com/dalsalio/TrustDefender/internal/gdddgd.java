package com.dalsalio.TrustDefender.internal;

// String lookups of the library, called by the name that wjjjjj gives: each hands back the text it was given.
public final class gdddgd {
    private gdddgd() {
    }

    public static String b0433ггг0433(final String text, final char first, final char second) {
        return text;
    }

    public static String b0433ггг0433(final String text, final char first, final char second, final char third) {
        return text;
    }
}
