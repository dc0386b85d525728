/*
 * Adds no state to ActivityEvent; only its class sets it apart.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnpostcreateEvent extends ActivityEvent {
    public ActivityOnpostcreateEvent(Activity data) {
        super(data);
    }
}
