package cn.minonor.shibei.core.event.fragment;

import android.app.Fragment;
import android.content.Context;

/**
 * Carries the Fragment and the Context it is attached to.
 */
public class FragmentOnattachEvent extends FragmentEvent
{
	private Context context;

	public FragmentOnattachEvent(Fragment eventData, Context context)
	{
		super(eventData);
		this.context = context;
	}
}
