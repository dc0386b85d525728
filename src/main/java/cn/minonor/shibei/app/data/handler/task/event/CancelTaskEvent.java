/*
 * Event class carrying a CancelTaskResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.CancelTaskResponse;

public class CancelTaskEvent extends BaseEvent<CancelTaskResponse> {

    public CancelTaskEvent(CancelTaskResponse eventData) {
        super(eventData);
    }
}
