/*
 * Event class carrying a CancelAppealResponse as its data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.CancelAppealResponse;

public class CancelAppealEvent extends BaseEvent<CancelAppealResponse> {

    public CancelAppealEvent(CancelAppealResponse eventData) {
        super(eventData);
    }
}
