package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for Pgyer update (a service that can't be had here): only the members this project calls. A check is logged.
 */
public class PgyUpdateManager {

    public static void register(Activity activity) {
        Log.i("PgyUpdateManager", "update checked");
    }
}
