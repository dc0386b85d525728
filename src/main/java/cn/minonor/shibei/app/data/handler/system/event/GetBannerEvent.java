/*
 * Event carrying a GetBannerResponse, which SystemManager posts with the response body, or null
 * after a failure.
 */
package cn.minonor.shibei.app.data.handler.system.event;

import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.GetBannerResponse;

public class GetBannerEvent extends BaseEvent<GetBannerResponse> {
    public GetBannerEvent(GetBannerResponse eventData) {
        super(eventData);
    }
}
