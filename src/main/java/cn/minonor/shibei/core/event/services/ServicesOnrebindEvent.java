/*
 * Adds nothing to ServicesEvent; its class type is the difference.
 */
package cn.minonor.shibei.core.event.services;

import android.app.Service;

public class ServicesOnrebindEvent extends ServicesEvent {
    public ServicesOnrebindEvent(Service eventData) {
        super(eventData);
    }
}
