/*
 * Event carrying an UmengOriginMessage payload, handed unchanged to the BaseEvent constructor.
 */
package cn.minonor.shibei.core.event.umeng;

import cn.minonor.shibei.core.event.BaseEvent;

public class UmengOriginMessageEvent extends BaseEvent<UmengOriginMessage> {

    public UmengOriginMessageEvent(UmengOriginMessage eventData) {
        super(eventData);
    }
}
