/*
 * Third-party sign-in operations taking the calling activity and the platform.
 */
package cn.minonor.shibei.core.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Third-party sign-in; results are posted as DoOauthVerifyResponseEvent.
 */
public interface ISocialManager {

    /**
     * Must receive the activity's onActivityResult values so the platform can finish
     * authorization.
     */
    void authorizeCallBack(Activity activity, int requestCode, int resultCode, Intent data);

    void doOauthVerify(Activity activity, ThirdMedia thirdMedia);

    void getPlatformInfo(Activity activity, ThirdMedia thirdMedia, OpenUserInfo openUserInfo);
}
