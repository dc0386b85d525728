/*
 * Failure reported when an object is unregistered without ever having been registered. Each
 * constructor passes its arguments unchanged to ShibeiException.
 */
package cn.minonor.shibei.core.event.manager;

import com.ShibeiException;

public class EventUnregisterException extends ShibeiException
{
	public EventUnregisterException()
	{
		super();
	}

	public EventUnregisterException(String message)
	{
		super(message);
	}

	public EventUnregisterException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public EventUnregisterException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Forwards the suppression and stack-trace flags, matching Throwable's four-argument form.
	 */
	public EventUnregisterException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
