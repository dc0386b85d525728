/*
 * Event class carrying a PublisherCommentResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.PublisherCommentResponse;

public class PublisherCommentEvent extends BaseEvent<PublisherCommentResponse> {

    public PublisherCommentEvent(PublisherCommentResponse eventData) {
        super(eventData);
    }
}
