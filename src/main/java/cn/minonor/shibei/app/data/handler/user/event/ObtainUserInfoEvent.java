/*
 * Wraps an ObtainUserInfoResponse as event data. The constructor hands the response unchanged to
 * the BaseEvent constructor.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.ObtainUserInfoResponse;

public class ObtainUserInfoEvent extends BaseEvent<ObtainUserInfoResponse> {


    public ObtainUserInfoEvent(ObtainUserInfoResponse eventData) {
        super(eventData);
    }


}
