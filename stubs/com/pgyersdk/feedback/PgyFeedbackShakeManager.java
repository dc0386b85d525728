package com.pgyersdk.feedback;

import android.app.Activity;

/**
 * Plain stand-in for Pgyer shake-to-feedback (a service that can't be had here): only the members this project calls.
 */
public class PgyFeedbackShakeManager {

    public static void setShakingThreshold(int threshold) {
    }

    public static void register(Activity activity, boolean showDialog) {
    }

    public static void unregister() {
    }
}
