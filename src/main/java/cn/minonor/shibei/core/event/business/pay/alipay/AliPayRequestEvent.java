/*
 * Event whose BaseEvent type argument is AliPayRequest, so it carries one request.
 */
package cn.minonor.shibei.core.event.business.pay.alipay;

import cn.minonor.shibei.core.event.BaseEvent;

public class AliPayRequestEvent extends BaseEvent<AliPayRequest> {
    public AliPayRequestEvent(AliPayRequest eventData) {
        super(eventData);
    }
}
