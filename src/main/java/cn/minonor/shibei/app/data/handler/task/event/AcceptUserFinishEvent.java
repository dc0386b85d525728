/*
 * Event class carrying an AcceptUserFinishResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.AcceptUserFinishResponse;

public class AcceptUserFinishEvent extends BaseEvent<AcceptUserFinishResponse> {

    public AcceptUserFinishEvent(AcceptUserFinishResponse eventData) {
        super(eventData);
    }
}
