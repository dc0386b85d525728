package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;
import android.content.Context;

/**
 * Carries the Fragment and the Context it is attached to.
 */
public class FragmentOndetchEvent extends FragmentEvent
{
	private Context context;

	public FragmentOndetchEvent(Fragment eventData, Context context)
	{
		super(eventData);
		this.context = context;
	}
}
