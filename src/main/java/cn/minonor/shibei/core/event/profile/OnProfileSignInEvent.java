/*
 * Event carrying a UserInfo payload; it differs from the sign-off event only by its type.
 */
package cn.minonor.shibei.core.event.profile;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.UserInfo;

public class OnProfileSignInEvent extends BaseEvent<UserInfo> {

    public OnProfileSignInEvent(UserInfo eventData) {
        super(eventData);
    }
}
