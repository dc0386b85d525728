/*
 * Reads display metrics from the application's resources to give the screen width in pixels and to
 * turn dip into pixels, rounded to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
 */
package cn.minonor.shibei.core.util;

import android.util.DisplayMetrics;

import cn.minonor.shibei.core.CustomApplication;

public class ScreenKit {

    private static DisplayMetrics getMetrics() {
        return CustomApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenSizeX() {
        return getMetrics().widthPixels;
    }

    public static int dip2px(int dip) {
        return (int) (dip * getMetrics().density + 0.5f);
    }
}
