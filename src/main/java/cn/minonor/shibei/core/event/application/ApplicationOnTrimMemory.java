/*
 * Adds no state to ApplicationEvent; only its class distinguishes it from sibling events.
 */
package cn.minonor.shibei.core.event.application;

import android.app.Application;

public class ApplicationOnTrimMemory extends ApplicationEvent {

    public ApplicationOnTrimMemory(Application eventData) {
        super(eventData);
    }
}
