/*
 * Debug log helpers that hand a tag and message to Android's Log.d, with a shared default tag or a
 * class's simple name as the tag.
 */
package cn.minonor.shibei.core.util;

import android.util.Log;

/**
 * Debug log.
 */
public class L {

    static String TAG = "shibei";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(Class cls, String message) {
        d(cls.getSimpleName(), message);
    }
}
