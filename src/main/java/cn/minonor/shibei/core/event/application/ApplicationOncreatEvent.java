/*
 * Adds nothing to ApplicationEvent; its class alone tells it apart from sibling events.
 */
package cn.minonor.shibei.core.event.application;

import android.app.Application;

public class ApplicationOncreatEvent extends ApplicationEvent {

    public ApplicationOncreatEvent(Application eventData) {
        super(eventData);
    }
}
