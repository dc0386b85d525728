/*
 * Event class carrying a SelectAcceptTagResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SelectAcceptTagResponse;

public class SelectAcceptTagEvent extends BaseEvent<SelectAcceptTagResponse> {

    public SelectAcceptTagEvent(SelectAcceptTagResponse eventData) {
        super(eventData);
    }
}
