/*
 * Event carrying an Integer payload, given unchanged to the BaseEvent constructor here.
 */
package cn.minonor.shibei.app.data.handler.recyclerviewclickevent;

import cn.minonor.shibei.core.event.BaseEvent;

public class OrderManageRecyclerViewClickEvent extends BaseEvent<Integer> {
    public OrderManageRecyclerViewClickEvent(Integer eventData) {
        super(eventData);
    }
}
