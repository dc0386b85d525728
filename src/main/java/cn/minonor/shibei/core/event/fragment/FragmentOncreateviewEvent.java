/*
 * Adds nothing to FragmentEvent; only its class type sets it apart.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

public class FragmentOncreateviewEvent extends FragmentEvent
{
	public FragmentOncreateviewEvent(Fragment eventData)
	{
		super(eventData);
	}
}
