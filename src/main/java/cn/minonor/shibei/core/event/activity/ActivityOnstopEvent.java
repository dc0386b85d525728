/*
 * Adds nothing to ActivityEvent; its class alone distinguishes it from siblings.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnstopEvent extends ActivityEvent{
    public ActivityOnstopEvent(Activity data) {
        super(data);
    }
}
