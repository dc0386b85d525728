/*
 * Event carrying an android.app.Fragment payload, handed straight to BaseEvent.
 */
package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;

import cn.minonor.shibei.core.event.BaseEvent;

public class FragmentEvent extends BaseEvent<Fragment>
{
	public FragmentEvent(Fragment eventData)
	{
		super(eventData);
	}
}
