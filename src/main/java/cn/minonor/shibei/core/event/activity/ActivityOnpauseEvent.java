/*
 * Adds nothing to ActivityEvent; its class alone tells it apart.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnpauseEvent extends ActivityEvent {

    public ActivityOnpauseEvent(Activity data) {
        super(data);
    }
}
