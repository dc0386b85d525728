/*
 * Base event carrying an android.app.Service payload, passed straight to BaseEvent.
 */
package cn.minonor.shibei.core.event.services;

import android.app.Service;

import cn.minonor.shibei.core.event.BaseEvent;

public class ServicesEvent extends BaseEvent<Service> {

    public ServicesEvent(Service eventData) {
        super(eventData);
    }
}
