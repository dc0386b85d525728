/*
 * Wraps an UpdateUserInfoResponse as event data. The constructor hands the response unchanged to
 * the BaseEvent constructor.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;

public class UpdateUserInfoEvent extends BaseEvent<UpdateUserInfoResponse> {

    public UpdateUserInfoEvent(UpdateUserInfoResponse eventData) {
        super(eventData);
    }

}
