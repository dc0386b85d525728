/*
 * Base fragment that republishes its lifecycle callbacks as events, each carrying this fragment,
 * so other code can react without subclassing. Every override calls super first and then posts its
 * event. onCreateView registers the fragment as a subscriber through the application. onDestroy
 * unregisters it from the application's event bus after posting its own destroy event.
 * onCreateView returns null, so a subclass that doesn't override it shows no view.
 */
package cn.minonor.shibei.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.fragment.FragmentOnattachEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOncreateEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOncreateviewEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOndestoryEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOndetchEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnpauseEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnresumeEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnstartEvent;

public  class ShiBeiFragment extends Fragment {
    public ShiBeiFragment() {

        // Posted from the constructor, so it fires when the object is built, before onAttach has
        // set the context.
        new FragmentOncreateEvent(this).post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new FragmentOndestoryEvent(this).post();
        CustomApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts the same event type as onDestroy, so a subscriber to it runs at view teardown and
        // again at fragment teardown.
        new FragmentOndestoryEvent(this).post();
    }

    /**
     * Set only by onAttach and never cleared; onDetach passes it on.
     */
    Context context;

    @Override
    public void onDetach() {
        super.onDetach();
        new FragmentOndetchEvent(this,context).post();
    }

    @Override
    public void onResume() {
        super.onResume();
        new FragmentOnresumeEvent(this).post();
    }

    @Override
    public void onPause() {
        super.onPause();
        new FragmentOnpauseEvent(this).post();
    }

    @Override
    public void onStart() {
        super.onStart();
        new FragmentOnstartEvent(this).post();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
        new FragmentOnattachEvent(this,context).post();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomApplication.getInstance().registerSubscriber(this);
        new FragmentOncreateviewEvent(this).post();
        return null;
    }
}
