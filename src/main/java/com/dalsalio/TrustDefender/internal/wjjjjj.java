/*
 * Each method appends the LOOKUP name to the text it gets and ignores its char arguments, so every
 * result ends with that name.
 */
package com.dalsalio.TrustDefender.internal;

// Names the lookup method of gdddgd.
public final class wjjjjj {
    private static final String LOOKUP = "b0433ггг0433";

    private wjjjjj() {
    }

    public static String bз0437з04370437ззз(final String text, final char first, final char second) {
        return text + LOOKUP;
    }

    public static String bзз043704370437ззз(final String text, final char first, final char second, final char third) {
        return text + LOOKUP;
    }
}
