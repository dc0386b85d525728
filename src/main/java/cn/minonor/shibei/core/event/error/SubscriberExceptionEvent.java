/*
 * Adds no state to ExceptionEvent; only its class distinguishes it.
 */
package cn.minonor.shibei.core.event.error;

public class SubscriberExceptionEvent extends ExceptionEvent {
    public SubscriberExceptionEvent(Exception eventData) {
        super(eventData);
    }
}
