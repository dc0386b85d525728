/*
 * Static access to client settings: each call opens the private preferences file named CONFIG_NAME
 * through the application instance, then reads or writes one string.
 */
package cn.minonor.shibei.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.minonor.shibei.core.CustomApplication;

/**
 * Client settings, kept in the app's SharedPreferences.
 */
public class ClientConfig {

    static String CONFIG_NAME = "client_config";

    private static SharedPreferences getPreferences() {
        return CustomApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public static String getStringConfig(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply makes the new value visible to later reads at once and writes it to disk in the
        // background.
        getPreferences().edit().putString(key, value).apply();
    }
}
