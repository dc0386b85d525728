/*
 * Adds nothing to FragmentEvent; only its class type sets it apart.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

public class FragmentOnresumeEvent extends FragmentEvent
{
	public FragmentOnresumeEvent(Fragment eventData)
	{
		super(eventData);
	}
}
