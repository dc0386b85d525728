/*
 * Event class carrying a TaskDetailResponse as its only data, passed unchanged to the BaseEvent
 * constructor.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.TaskDetailResponse;

public class GetTaskDetailEvent extends BaseEvent<TaskDetailResponse> {

    public GetTaskDetailEvent(TaskDetailResponse eventData) {
        super(eventData);
    }
}
