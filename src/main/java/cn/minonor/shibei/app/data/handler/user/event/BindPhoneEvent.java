/*
 * Wraps a BindPhoneResponse, which BindPhoneFragment.onEvent reads back through getEventData to
 * report the binding.
 */
package cn.minonor.shibei.app.data.handler.user.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.BindPhoneResponse;

public class BindPhoneEvent extends BaseEvent<BindPhoneResponse> {

    public BindPhoneEvent(BindPhoneResponse eventData) {
        super(eventData);
    }

}
