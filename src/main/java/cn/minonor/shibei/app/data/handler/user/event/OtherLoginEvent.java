/*
 * Wraps an OtherAuthResponse as event data. The constructor only passes the response on to
 * BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.OtherAuthResponse;

public class OtherLoginEvent extends BaseEvent<OtherAuthResponse> {

    public OtherLoginEvent(OtherAuthResponse eventData) {
        super(eventData);
    }

}
