/*
 * Adds no state to ActivityEvent; only its own class distinguishes it.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnrestartEvent  extends ActivityEvent{
    public ActivityOnrestartEvent(Activity data) {
        super(data);
    }
}
