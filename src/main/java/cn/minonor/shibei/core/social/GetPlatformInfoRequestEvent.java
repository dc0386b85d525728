/*
 * Asks for the user's profile on the given platform, from the given activity.
 */
package cn.minonor.shibei.core.social;

import android.app.Activity;

import cn.minonor.shibei.core.event.BaseEvent;

public class GetPlatformInfoRequestEvent extends BaseEvent<Activity> {

    private ThirdMedia thirdMedia;

    public GetPlatformInfoRequestEvent(Activity eventData, ThirdMedia thirdMedia) {
        super(eventData);
        this.thirdMedia = thirdMedia;
    }

    public ThirdMedia getThirdMedia() {
        return thirdMedia;
    }
}
