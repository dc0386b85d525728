/*
 * Base activity that joins the application's event bus when it is created and leaves it when
 * destroyed, posting an event carrying itself after each lifecycle callback's super call. Because
 * every event follows the super call, subscribers see the activity already in the new state.
 * Subclasses can place a first fragment into a container without stacking a second copy when the
 * activity is recreated.
 */
package cn.minonor.shibei.ui.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.activity.ActivityOncreateEvent;
import cn.minonor.shibei.core.event.activity.ActivityOndestoryEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnpauseEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnpostcreateEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnpostresumeEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnrestartEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnresumeEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnstartEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnstopEvent;

/**
 * Base activity: on the event bus while it lives, and posts an event at each lifecycle step, as
 * ShiBeiFragment does for fragments.
 */
public class ShiBeiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the create event is posted means this activity is already a
        // subscriber when that event goes out.
        CustomApplication.getInstance().registerSubscriber(this);
        new ActivityOncreateEvent(this).post();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        new ActivityOnpostcreateEvent(this).post();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new ActivityOnstartEvent(this).post();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        new ActivityOnrestartEvent(this).post();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ActivityOnresumeEvent(this).post();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        new ActivityOnpostresumeEvent(this).post();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new ActivityOnpauseEvent(this).post();
    }

    @Override
    protected void onStop() {
        super.onStop();
        new ActivityOnstopEvent(this).post();
    }

    /**
     * Puts the fragment in the container the first time the activity is made.
     */
    protected void hostFragment(int containerId, Fragment fragment) {
        // After recreation, the FragmentManager has already restored the old fragment into the
        // container, so this check keeps a duplicate from being added; the passed fragment is then
        // left unused.
        if (getFragmentManager().findFragmentById(containerId) == null) {
            getFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The destroy event is posted before unregistering, so this activity can still receive it;
        // after the next line it gets no further bus events.
        new ActivityOndestoryEvent(this).post();
        CustomApplication.getInstance().getEventBus().unregister(this);
    }
}
