/*
 * Adds no state to ServicesEvent; only its class type differs.
 */
package cn.minonor.shibei.core.event.services;

import android.app.Service;

public class ServicesOnunbindEvent extends ServicesEvent {
    public ServicesOnunbindEvent(Service eventData) {
        super(eventData);
    }
}
