/*
 * Event whose payload is a clicked View, handed to BaseEvent unchanged.
 */
package cn.minonor.shibei.app.activity.test;

import android.view.View;

import cn.minonor.shibei.core.event.BaseEvent;

public class ButtonClickEvent extends BaseEvent<View> {


    public ButtonClickEvent(View eventData) {
        super(eventData);

    }


}
