/*
 * Event class carrying a TaskDelayResponse as its data, handed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.TaskDelayResponse;

public class TaskDelayEvent extends BaseEvent<TaskDelayResponse> {

    public TaskDelayEvent(TaskDelayResponse eventData) {
        super(eventData);
    }
}
