/*
 * Event whose Integer payload is passed unchanged to the BaseEvent constructor.
 */
package cn.minonor.shibei.app.data.handler.otherevent;

import cn.minonor.shibei.core.event.BaseEvent;

public class SaveEditUserInfoEvent extends BaseEvent<Integer> {
    public SaveEditUserInfoEvent(Integer eventData) {
        super(eventData);
    }
}
