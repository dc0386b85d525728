/*
 * Adds no state to ApplicationEvent; only its own class distinguishes it from siblings.
 */
package cn.minonor.shibei.core.event.application;

import android.app.Application;

public class ApplicationOnterminateEvent extends ApplicationEvent{

    public ApplicationOnterminateEvent(Application eventData) {
        super(eventData);
    }
}
