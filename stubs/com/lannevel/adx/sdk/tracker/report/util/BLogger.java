package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/**
 * Stand-in for the ad exchange tracker's logger, which can't be had here: it writes to the
 * Android log.
 */
public final class BLogger {

    private BLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
