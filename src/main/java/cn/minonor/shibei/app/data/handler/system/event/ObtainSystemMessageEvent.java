/*
 * Event carrying an ObtainSystemMessageResponse, which SystemManager posts with the reply body, or
 * with null and the error message on failure.
 */
package cn.minonor.shibei.app.data.handler.system.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.ObtainSystemMessageResponse;

public class ObtainSystemMessageEvent extends BaseEvent<ObtainSystemMessageResponse> {
    public ObtainSystemMessageEvent(ObtainSystemMessageResponse eventData) {
        super(eventData);
    }
}
