package cn.minonor.shibei.core.event.manager;

import com.ShibeiException;

/**
 * Reported through onFailer when an object that is already registered is registered again.
 */
public class EventRegisterException extends ShibeiException
{
	public EventRegisterException(String message)
	{
		super(message);
	}
}
