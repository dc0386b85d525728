/*
 * Event wrapping a CustomMessage payload, handed unchanged to the BaseEvent constructor.
 */
package cn.minonor.shibei.core.event.message;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.core.message.CustomMessage;

public class PushMessageEvent extends BaseEvent<CustomMessage>
{

	public PushMessageEvent(CustomMessage eventData)
	{
		super(eventData);
	}

}
