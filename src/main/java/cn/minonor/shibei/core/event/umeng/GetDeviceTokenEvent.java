/*
 * Raw BaseEvent with no payload; it relies on BaseEvent's no-argument constructor.
 */
package cn.minonor.shibei.core.event.umeng;

import cn.minonor.shibei.core.event.BaseEvent;

public class GetDeviceTokenEvent extends BaseEvent {
}
