/*
 * Wraps a PhoneLoginResponse as event data. The constructor only passes the response on to
 * BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.PhoneLoginResponse;

public class PhoneLoginEvent extends BaseEvent<PhoneLoginResponse> {

    public PhoneLoginEvent(PhoneLoginResponse eventData) {
        super(eventData);
    }
}
