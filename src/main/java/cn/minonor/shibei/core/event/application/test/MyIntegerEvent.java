/*
 * Event whose BaseEvent type argument is Integer; it adds nothing beyond the constructor.
 */
package cn.minonor.shibei.core.event.application.test;

import cn.minonor.shibei.core.event.BaseEvent;

public class MyIntegerEvent extends BaseEvent<Integer> {
    public MyIntegerEvent(Integer eventData) {
        super(eventData);
    }
}
