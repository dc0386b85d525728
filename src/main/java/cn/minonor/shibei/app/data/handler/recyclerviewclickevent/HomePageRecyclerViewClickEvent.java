/*
 * Event that wraps an Android View payload and forwards it directly to BaseEvent.
 */
package cn.minonor.shibei.app.data.handler.recyclerviewclickevent;

import android.view.View;

import cn.minonor.shibei.core.event.BaseEvent;

public class HomePageRecyclerViewClickEvent extends BaseEvent<View> {
    public HomePageRecyclerViewClickEvent(View view) {
        super(view);
    }
}
