/*
 * Event whose String payload is handed straight to the BaseEvent constructor.
 */
package cn.minonor.shibei.app.data.handler.recyclerviewclickevent;

import cn.minonor.shibei.core.event.BaseEvent;

public class ConnectToTaEvent extends BaseEvent<String> {
    public ConnectToTaEvent(String eventData) {
        super(eventData);
    }
}
