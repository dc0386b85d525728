/*
 * Handles register and unregister requests that arrive as events. Each handler first checks the
 * application's shared event bus for the payload object. It then either changes the bus and
 * reports success with the payload, or reports an exception and leaves the bus untouched.
 */
package cn.minonor.shibei.core.event.manager;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.callback.EventResponse;

public class EventManager
{
	public void onEvent(SubscriberRegisterEvent event)
	{
		if (CustomApplication.getInstance().getEventBus()
				.isRegistered(event.getEventData()))
		{
			// A duplicate registration is refused and never reaches register.
			event.onFailer(new EventRegisterException("当前对象已经注册过"));
		} else
		{
			CustomApplication.getInstance().getEventBus()
					.register(event.getEventData());
			event.onResponse(new EventResponse<>(event.getEventData()));
		}
	}

	public void onEvent(SubscriberUnRegisterEvent event)
	{
		if (!CustomApplication.getInstance().getEventBus()
				.isRegistered(event.getEventData()))
		{
			// Unregistering an unknown object fails instead of calling unregister.
			event.onFailer(new EventUnregisterException("没有注册过，无须取消注册"));
		} else
		{
			CustomApplication.getInstance().getEventBus()
					.unregister(event.getEventData());
			event.onResponse(new EventResponse<>(event.getEventData()));
		}
	}
}
