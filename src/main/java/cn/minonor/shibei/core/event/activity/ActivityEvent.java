/*
 * Base for events that carry an Activity, passed to BaseEvent with Activity as its type argument.
 */
package cn.minonor.shibei.core.event.activity;

import android.app.Activity;

import cn.minonor.shibei.core.event.BaseEvent;

public class ActivityEvent extends BaseEvent<Activity> {

    public ActivityEvent(Activity data) {
        super(data);
    }
}
