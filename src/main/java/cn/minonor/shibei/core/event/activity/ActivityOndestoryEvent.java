/*
 * Adds no state to ActivityEvent; only its own class distinguishes it.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOndestoryEvent extends ActivityEvent{

    public ActivityOndestoryEvent(Activity data) {
        super(data);
    }
}
