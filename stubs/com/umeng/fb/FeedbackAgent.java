package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Umeng feedback (a service that can't be had here): only the members this project calls. Opening feedback is logged.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback opened");
    }
}
