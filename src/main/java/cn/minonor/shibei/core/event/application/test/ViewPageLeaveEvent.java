/*
 * Adds nothing to ViewPageChengeEvent; its class alone tells it apart.
 */
package cn.minonor.shibei.core.event.application.test;

public class ViewPageLeaveEvent extends ViewPageChengeEvent {
    public ViewPageLeaveEvent(PagechangeHolder eventData) {
        super(eventData);
    }
}
