/*
 * Event class carrying an OnlineTaskResponse as its data, handed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.OnlineTaskResponse;

public class GetOnlineTaskEvent extends BaseEvent<OnlineTaskResponse> {

    public GetOnlineTaskEvent(OnlineTaskResponse data) {
        super(data);
    }
}
