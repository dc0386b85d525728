/*
 * Base for events that carry an Application, passed to BaseEvent with Application as its type
 * argument.
 */
package cn.minonor.shibei.core.event.application;

import android.app.Application;

import cn.minonor.shibei.core.event.BaseEvent;

public class ApplicationEvent extends BaseEvent<Application> {
    public ApplicationEvent(Application eventData) {
        super(eventData);
    }
}
