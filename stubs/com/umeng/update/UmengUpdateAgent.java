package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Umeng update (a service that can't be had here): only the members this project calls. A check is logged; there is never a newer version here.
 */
public class UmengUpdateAgent {

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update checked");
    }

    public static void silentUpdate(Context context) {
    }
}
