/*
 * Carries the request it answers; setCompleteData stores the platform's raw fields and returns
 * this for chaining.
 */
package cn.minonor.shibei.core.social;

import cn.minonor.shibei.core.event.BaseEvent;

import java.util.Map;

/**
 * The answer to a GetPlatformInfoRequestEvent; arg1 carries the platform's status code.
 */
public class GetPlatforminfoResponseEvent extends BaseEvent<GetPlatformInfoRequestEvent> {

    private Map<String, Object> completeData;

    public GetPlatforminfoResponseEvent(GetPlatformInfoRequestEvent eventData) {
        super(eventData);
    }

    public GetPlatforminfoResponseEvent setCompleteData(Map<String, Object> completeData) {
        this.completeData = completeData;
        return this;
    }
}
