/*
 * Adds nothing to ActivityEvent; its class alone distinguishes it from siblings.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

public class ActivityOnpostresumeEvent extends ActivityEvent {

    public ActivityOnpostresumeEvent(Activity data) {
        super(data);
    }
}
