/*
 * Event class carrying a CountShareResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.CountShareResponse;

public class CountShareEvent extends BaseEvent<CountShareResponse> {

    public CountShareEvent(CountShareResponse eventData) {
        super(eventData);
    }
}
