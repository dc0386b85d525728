/*
 * Event carrying an android.app.Activity payload; it differs from the update-check event only by
 * type.
 */
package cn.minonor.shibei.core.event.update;

import android.app.Activity;

import cn.minonor.shibei.core.event.BaseEvent;

public class FeedBackEvent extends BaseEvent<Activity> {

    public FeedBackEvent(Activity eventData) {
        super(eventData);
    }
}
