/*
 * Adds nothing to FragmentEvent; only its class type sets it apart.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

public class FragmentOnpauseEvent extends FragmentEvent
{
	public FragmentOnpauseEvent(Fragment eventData)
	{
		super(eventData);
	}
}
