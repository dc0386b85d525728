/*
 * Event whose payload is an android.app.Activity, passed straight to BaseEvent.
 */
package cn.minonor.shibei.core.event.update;

import android.app.Activity;

import cn.minonor.shibei.core.event.BaseEvent;

public class CheckUpdateEvent extends BaseEvent<Activity> {

    public CheckUpdateEvent(Activity eventData) {
        super(eventData);
    }
}
