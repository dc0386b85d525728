/*
 * Wraps a SelectMyFinishResponse as event data. The constructor hands the response unchanged to
 * the BaseEvent constructor.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SelectMyFinishResponse;

public class SelectMyFinishEvent extends BaseEvent<SelectMyFinishResponse> {

    public SelectMyFinishEvent(SelectMyFinishResponse eventData) {
        super(eventData);
    }

}
