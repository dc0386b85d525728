/*
 * Wraps a SendCodeResponse as event data. The constructor only passes the response on to
 * BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SendCodeResponse;

public class SendCodeEvent extends BaseEvent<SendCodeResponse> {

    public SendCodeEvent(SendCodeResponse eventData) {
        super(eventData);
    }
}
