/*
 * Request event carrying the object that EventManager registers on the event bus.
 */
package cn.minonor.shibei.core.event.manager;

import cn.minonor.shibei.core.event.BaseEvent;

public class SubscriberRegisterEvent extends BaseEvent<Object>
{
	public SubscriberRegisterEvent(Object eventData)
	{
		super(eventData);
	}
}
