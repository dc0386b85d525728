/*
 * Adds no state to ViewPageChengeEvent; only its class distinguishes it.
 */
package cn.minonor.shibei.core.event.application.test;

public class ViewPageComeEvent  extends ViewPageChengeEvent {
    public ViewPageComeEvent(PagechangeHolder eventData) {
        super(eventData);
    }
}
