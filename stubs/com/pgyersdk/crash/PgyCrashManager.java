package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Pgyer crash reports (a service that can't be had here): only the members this project calls. Each caught exception reported to it is logged.
 */
public class PgyCrashManager {

    public static void register(Context context) {
    }

    public static void reportCaughtException(Context context, Exception e) {
        Log.e("PgyCrashManager", "caught exception reported", e);
    }
}
