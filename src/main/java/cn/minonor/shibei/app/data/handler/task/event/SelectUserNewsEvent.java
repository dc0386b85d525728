/*
 * Event class carrying a SelectUserNewsResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SelectUserNewsResponse;

public class SelectUserNewsEvent extends BaseEvent<SelectUserNewsResponse> {

    public SelectUserNewsEvent(SelectUserNewsResponse eventData) {
        super(eventData);
    }
}
