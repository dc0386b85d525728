/*
 * Event carrying an android.app.Activity payload, identical in shape to the other update events.
 */
package cn.minonor.shibei.core.event.update;

import android.app.Activity;

import cn.minonor.shibei.core.event.BaseEvent;

public class RegisterUpdateManagerEvent extends BaseEvent<Activity> {

    public RegisterUpdateManagerEvent(Activity eventData) {
        super(eventData);
    }
}
