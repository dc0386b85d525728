/*
 * Event that carries an SMS VerifyRequest.
 */
package cn.minonor.shibei.core.event.verify;

import cn.minonor.shibei.core.event.BaseEvent;

public class LoginVerifyEvent extends BaseEvent<VerifyRequest> {

    public LoginVerifyEvent(VerifyRequest eventData) {
        super(eventData);
    }
}
