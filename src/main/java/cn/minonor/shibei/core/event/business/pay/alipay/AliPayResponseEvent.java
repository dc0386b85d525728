/*
 * Event whose BaseEvent type argument is AliPayResponse; it adds no other state.
 */
package cn.minonor.shibei.core.event.business.pay.alipay;

import cn.minonor.shibei.core.event.BaseEvent;

public class AliPayResponseEvent extends BaseEvent<AliPayResponse> {
    public AliPayResponseEvent(AliPayResponse eventData) {
        super(eventData);
    }
}
