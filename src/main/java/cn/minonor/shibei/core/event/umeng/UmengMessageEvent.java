/*
 * Event whose payload is an UmengMessage; UmengErrorEvent narrows the constructor argument.
 */
package cn.minonor.shibei.core.event.umeng;

import cn.minonor.shibei.core.event.BaseEvent;

public class UmengMessageEvent extends BaseEvent<UmengMessage> {

    public UmengMessageEvent(UmengMessage eventData) {
        super(eventData);
    }
}
