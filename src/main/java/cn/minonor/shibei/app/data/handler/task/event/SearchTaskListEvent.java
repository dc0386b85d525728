/*
 * Event class carrying a SearchTaskListResponse as its data, which the only constructor hands
 * straight to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.task.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.SearchTaskListResponse;

public class SearchTaskListEvent extends BaseEvent<SearchTaskListResponse> {

    public SearchTaskListEvent(SearchTaskListResponse eventData) {
        super(eventData);
    }
}
