/*
 * Event carrying an Exception; a Throwable that is not an Exception cannot be wrapped.
 */
package cn.minonor.shibei.core.event.error;

import cn.minonor.shibei.core.event.BaseEvent;

public class ExceptionEvent extends BaseEvent<Exception> {
    public ExceptionEvent(Exception eventData) {
        super(eventData);
    }
}
