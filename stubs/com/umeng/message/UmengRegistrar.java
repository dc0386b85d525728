package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK (a push service that can't be had here): only the members this project calls. The device token, made once and kept in the app's preferences.
 */
public class UmengRegistrar {

    private static final String KEY = "device_token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY, "");
    }

    static String register(Context context) {
        String token = getRegistrationId(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "") + "00000000000";
            preferences(context).edit().putString(KEY, token).apply();
        }
        return token;
    }
}
