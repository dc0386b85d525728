/*
 * Event class carrying a PublishTaskResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.PublishTaskResponse;

public class PublishTaskEvent extends BaseEvent<PublishTaskResponse> {

    public PublishTaskEvent(PublishTaskResponse eventData) {
        super(eventData);
    }
}
