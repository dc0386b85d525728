/*
 * Shows short or long toasts, with the application as context unless one is given; every toast is
 * posted to the application's handler instead of being shown on the calling thread.
 */
package cn.minonor.shibei.core.util;

import android.content.Context;
import android.widget.Toast;

import cn.minonor.shibei.core.CustomApplication;

/**
 * Toasts. Posted to the main thread through the application's handler, since some callers run on
 * worker threads.
 */
public class Tip {

    public static void shortTip(String message) {
        shortTip(CustomApplication.getInstance(), message);
    }

    public static void shortTip(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void longTip(String message) {
        show(CustomApplication.getInstance(), message, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String message, final int duration) {
        // Context, message and duration are captured now and used only when the handler runs the
        // post, so the context must still be usable then.
        CustomApplication.getInstance().appHandle.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
