/*
 * Result event for a third-party sign-in step, holding the user info, a step result, and
 * optionally the platform and its raw data.
 */
package cn.minonor.shibei.core.social;

import android.os.Bundle;

import cn.minonor.shibei.core.event.BaseEvent;

/**
 * One step of a third-party sign-in; the user info is set once the platform has answered.
 */
public class DoOauthVerifyResponseEvent extends BaseEvent<OpenUserInfo> {

    private OauthVerifyResult verifyResult;
    private ThirdMedia thirdMedia;
    private Bundle completeBundle;

    public DoOauthVerifyResponseEvent(OpenUserInfo eventData, OauthVerifyResult verifyResult) {
        super(eventData);
        this.verifyResult = verifyResult;
    }

    public OauthVerifyResult getVerifyResult() {
        return verifyResult;
    }

    /**
     * Both setters return this so they can be chained after the constructor.
     */
    public DoOauthVerifyResponseEvent setThirdMedia(ThirdMedia thirdMedia) {
        this.thirdMedia = thirdMedia;
        return this;
    }

    public DoOauthVerifyResponseEvent setCompleteBundle(Bundle completeBundle) {
        this.completeBundle = completeBundle;
        return this;
    }
}
