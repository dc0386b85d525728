/*
 * Event class carrying a FinishTaskResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.FinishTaskResponse;

public class FinishTaskEvent extends BaseEvent<FinishTaskResponse> {

    public FinishTaskEvent(FinishTaskResponse eventData) {
        super(eventData);
    }
}
