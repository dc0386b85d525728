/*
 * Adds nothing to ActivityEvent; its class alone tells it apart.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnresumeEvent extends ActivityEvent{
    public ActivityOnresumeEvent(Activity data) {
        super(data);
    }
}
