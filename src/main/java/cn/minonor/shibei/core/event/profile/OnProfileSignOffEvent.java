/*
 * Event carrying a UserInfo payload; same shape as the sign-in event, distinguished by class
 * alone.
 */
package cn.minonor.shibei.core.event.profile;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.UserInfo;

public class OnProfileSignOffEvent extends BaseEvent<UserInfo> {

    public OnProfileSignOffEvent(UserInfo eventData) {
        super(eventData);
    }
}
