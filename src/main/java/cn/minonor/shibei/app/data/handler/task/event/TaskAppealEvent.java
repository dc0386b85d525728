/*
 * Event class carrying a TaskAppealResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.TaskAppealResponse;

public class TaskAppealEvent extends BaseEvent<TaskAppealResponse> {

    public TaskAppealEvent(TaskAppealResponse eventData) {
        super(eventData);
    }
}
