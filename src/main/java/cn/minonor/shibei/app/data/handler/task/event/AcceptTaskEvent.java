/*
 * Event class that carries an AcceptTaskResponse as its data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.AcceptTaskResponse;

public class AcceptTaskEvent extends BaseEvent<AcceptTaskResponse> {

    public AcceptTaskEvent(AcceptTaskResponse eventData) {
        super(eventData);
    }
}
