/*
 * Adds no state to FragmentEvent; its class type is its only difference.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

public class FragmentOnactivitycreatedEvent extends FragmentEvent
{
	public FragmentOnactivitycreatedEvent(Fragment eventData)
	{
		super(eventData);
	}
}
