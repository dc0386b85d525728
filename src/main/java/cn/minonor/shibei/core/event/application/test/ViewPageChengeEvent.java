/*
 * Base for page-change events, carrying a PagechangeHolder through BaseEvent's constructor.
 */
package cn.minonor.shibei.core.event.application.test;

import cn.minonor.shibei.core.event.BaseEvent;

public class ViewPageChengeEvent extends BaseEvent<PagechangeHolder> {
    public ViewPageChengeEvent(PagechangeHolder eventData) {
        super(eventData);
    }
}
