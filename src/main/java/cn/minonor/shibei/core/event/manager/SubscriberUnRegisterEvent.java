/*
 * Request event carrying the object that EventManager removes from the event bus.
 */
package cn.minonor.shibei.core.event.manager;

import cn.minonor.shibei.core.event.BaseEvent;

public class SubscriberUnRegisterEvent extends BaseEvent<Object>
{
	public SubscriberUnRegisterEvent(Object eventData)
	{
		super(eventData);
	}
}
