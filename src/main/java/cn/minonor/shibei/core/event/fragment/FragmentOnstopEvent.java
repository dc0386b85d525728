/*
 * Adds no state to FragmentEvent; its class type is the only difference.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

public class FragmentOnstopEvent extends FragmentEvent
{
	public FragmentOnstopEvent(Fragment eventData)
	{
		super(eventData);
	}
}
