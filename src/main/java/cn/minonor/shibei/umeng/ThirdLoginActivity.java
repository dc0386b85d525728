/*
 * Starts third-party OAuth logins through the shared SocialManager and passes SSO results back to
 * the social SDK. login hands a ThirdMedia value to SocialManager. Each platform-specific method
 * calls the Umeng OAuth service directly with its own SHARE_MEDIA constant and a listener that
 * only logs start, error, completion and cancel. A completion counts as success only when the
 * returned Bundle carries a non-blank "uid". For SSO logins, onActivityResult has to run, because
 * it hands the returned Intent to the SSO handler registered for that request code.
 */
package cn.minonor.shibei.umeng;

import android.content.Intent;
import android.os.Bundle;
import android.shibei.com.core.BuildConfig;

import cn.minonor.shibei.core.social.ThirdMedia;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.apache.commons.lang3.StringUtils;

public class ThirdLoginActivity extends ShiBeiActivity {
    static String TAG = "third_login";

    /**
     * Empty protected hook that a subclass can override to react to a cancelled login.
     */
    protected void onCancle() {

    }

    /**
     * Hands off to SocialManager, which picks the platform from the ThirdMedia value. No result
     * comes back here; the outcome arrives through the SDK's callbacks.
     */
    protected void login(ThirdMedia media) {
        L.d(TAG, "start login by " + media.toString());
        SocialManager.getInstance().doOauthVerify(this, media);
    }

    private void loginWithDouban() {
        SocialManager.getInstance().getUmengOauthService(this).doOauthVerify(this, SHARE_MEDIA.DOUBAN, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.d("start" + share_media.toString());
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                L.d(TAG, "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // A null bundle goes to the failure branch. So does a bundle whose "uid" is
                // missing, empty or only whitespace. The two branches differ only in the message
                // they log.
                if (bundle != null && StringUtils.isNotBlank(bundle.getString("uid"))) {
                    L.d(TAG, "授权成功");
                } else {
                    L.d(TAG, "授权失败");
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                L.d("用户取消");
            }
        });
    }

    private void loginWithWeixin() {
        L.d(TAG, "loginWithWeixin");
        // The WeChat handler is built from the app id and secret read through ConfigUtil from
        // build config. It is added to the social SDK before doOauthVerify runs, so the SDK knows
        // the WeChat platform when authorisation starts.
        UMWXHandler wxHandler = new UMWXHandler(this, ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_ID), ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_SK));
        wxHandler.addToSocialSDK();
        SocialManager.getInstance().getUmengOauthService(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.d("start" + share_media.toString());
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                L.d(TAG, "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                if (bundle != null && StringUtils.isNotBlank(bundle.getString("uid"))) {
                    L.d(TAG, "授权成功");
                } else {
                    L.d(TAG, "授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                L.d("用户取消");
            }
        });
    }

    /**
     * Authorises against SHARE_MEDIA.QQ with a listener that only logs, so a caller learns nothing
     * about the outcome from this method.
     */
    protected void loginWithQQ() {
        SocialManager.getInstance().getUmengOauthService(this).doOauthVerify(this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.d("start" + share_media.toString());
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                L.d(TAG, "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                if (bundle != null && StringUtils.isNotBlank(bundle.getString("uid"))) {
                    L.d(TAG, "授权成功");
                } else {
                    L.d(TAG, "授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                L.d("用户取消");
            }
        });
    }


    /**
     * Same flow as the QQ login, but for SHARE_MEDIA.SINA. When the SDK authorises through SSO,
     * its result returns through onActivityResult below.
     */
    protected void loginWeiboBySso() {
        SocialManager.getInstance().getUmengOauthService(this).doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.d("start" + share_media.toString());
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                L.d(TAG, "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                if (bundle != null && StringUtils.isNotBlank(bundle.getString("uid"))) {
                    L.d(TAG, "授权成功");
                } else {
                    L.d(TAG, "授权失败");
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                L.d("用户取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK config keeps one SSO handler per request code. A code it did not issue gives
        // null, so results from unrelated activities are skipped and only logged.
        UMSsoHandler ssoHandler = SocialManager.getInstance().getUmengOauthService(this).getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Logged for every activity result, whether or not an SSO handler took it.
        L.d(TAG, String.format("request :%d     result:%d", requestCode, resultCode));
    }
}
