/*
 * Adds no state to ServicesEvent; only its class type differs.
 */
package cn.minonor.shibei.core.event.services;

import android.app.Service;

public class ServicesOnbindEvent extends ServicesEvent {

    public ServicesOnbindEvent(Service eventData) {
        super(eventData);
    }
}
