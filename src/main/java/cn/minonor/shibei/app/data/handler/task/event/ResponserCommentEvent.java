/*
 * Event class carrying a ResponserCommentResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.ResponserCommentResponse;

public class ResponserCommentEvent extends BaseEvent<ResponserCommentResponse> {

    public ResponserCommentEvent(ResponserCommentResponse eventData) {
        super(eventData);
    }
}
