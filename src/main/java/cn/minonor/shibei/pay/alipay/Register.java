/*
 * Loading this class posts one SubscriberRegisterEvent carrying a new AliPayHandler, once per
 * class loader.
 */
package cn.minonor.shibei.pay.alipay;

import cn.minonor.shibei.core.event.manager.SubscriberRegisterEvent;

public class Register {
    static {
        SubscriberRegisterEvent registerEvent;
        registerEvent = new SubscriberRegisterEvent(new AliPayHandler());
        registerEvent.post();
    }
}
