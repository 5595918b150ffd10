/*
 * Shared constants for polling the pay result, plus a helper that formats an amount in fen for
 * display.
 */
package com.garmetro.finance.hebe;

import java.util.Locale;

/**
 * Constants of the pay-result polling and the amount format shown on the pay button.
 */
public final class MainViewEvent {
    public static final int POLL_MESSAGE = 1;
    /** Milliseconds between two pay-result queries. */
    public static final long POLLING_INTERVAL = 2000;
    public static final int MAX_POLLING_TIMES = 10;

    private MainViewEvent() {
    }

    /** An amount in fen as yuan with two decimals, e.g. 1234 gives "12.34". */
    public static String formatAmount(int fen) {
        // Dividing by 100.0 forces floating point, and %.2f rounds to two places, so 5 gives
        // "0.05". Locale.US keeps the dot as the separator whatever the device locale.
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
