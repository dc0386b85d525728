/*
 * Event class whose data is a SelectPublishTagResponse, which the only constructor hands straight
 * to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SelectPublishTagResponse;

public class SelectPublishTaskEvent extends BaseEvent<SelectPublishTagResponse> {

    public SelectPublishTaskEvent(SelectPublishTagResponse eventData) {
        super(eventData);
    }
}
