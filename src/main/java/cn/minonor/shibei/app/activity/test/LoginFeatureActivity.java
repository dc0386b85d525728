/*
 * Test screen whose buttons start third-party login or sharing, and which logs each OAuth
 * verification outcome it receives. AndroidAnnotations generates a subclass that inflates the
 * layout and routes each annotated click to its method. Login buttons pass a ThirdMedia constant
 * to the inherited login. Share buttons configure the SocialManager share controller and then open
 * its panel. onEvent receives DoOauthVerifyResponseEvent results.
 */
package cn.minonor.shibei.app.activity.test;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.social.ShareBuilder;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.OauthVerifyResult;
import cn.minonor.shibei.core.social.OpenUserInfo;
import cn.minonor.shibei.core.social.ThirdMedia;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.umeng.SocialManager;
import cn.minonor.shibei.umeng.ThirdLoginActivity;

import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_login_feature)
public class LoginFeatureActivity extends ThirdLoginActivity {


    private static final String TAG = "loginActivity";

    @Click(R.id.weibo_login)
    void weiboLogin() {
        // The four login buttons differ only in the ThirdMedia constant passed to the inherited
        // login.
        login(ThirdMedia.WeiBo);
    }

    @Click(R.id.qq_login)
    void qqLogin() {
        login(ThirdMedia.QQ);
    }

    @Click(R.id.douban_login)
    void doubanLogin() {
        login(ThirdMedia.Douban);
    }

    @Click(R.id.wx_login)
    void weixinLogin() {
        login(ThirdMedia.Weixin);
    }

    @Click(R.id.share_feature)
    void shareFeature() {
        // The share text is its 10-character unit repeated 150 times, 1500 characters, and it is
        // set before openShare shows the panel.
        SocialManager.getInstance().getShareController(this).setShareContent(StringUtils.repeat("-时贝-share-", 150));

        SocialManager.getInstance().getShareController(this).openShare(this, false);
    }

    @Click(R.id.share_by_builder)
    void shareByBuilder() {
        // On the builder path, the target URL, text and image resource are collected first and
        // startShare launches the share.
        new ShareBuilder(this).setTargetUrl("http://qq.com").setContent("来自外星的分享").setShareImage(R.mipmap.login_logo).startShare();
    }

    @Click(R.id.share_image)
    void shareImage() {
        SocialManager.getInstance().getShareController(this).setShareContent(StringUtils.repeat("-时贝-share-", 20));

        // The image comes from a mipmap resource and gets its own target URL before it is attached
        // to the controller.
        UMImage umImage = new UMImage(this, R.mipmap.about_us);
        umImage.setTargetUrl("http://www.baidu.com");
        SocialManager.getInstance().getShareController(this).setShareImage(umImage);
        SocialManager.getInstance().getShareController(this).setAppWebSite("http://www.baidu.com");
        SocialManager.getInstance().getShareController(this).openShare(this, false);
    }


    public void onEvent(DoOauthVerifyResponseEvent responseEvent) {

        OauthVerifyResult oauthVerifyResult = responseEvent.getVerifyResult();
        // Each result is only logged. Just GetOauthInfoSuccess reads the payload, and unlisted
        // values fall to default and do nothing.
        switch (oauthVerifyResult) {
            case OauthFailure:
                L.d(TAG, "认证失败");
                break;
            case OauthSuccess:
                L.d(TAG, "验证成功，但是还没有获取到用户信息");
                break;
            case Oncancle:
                L.d(TAG, "用户取消操作");
                break;
            case Oncomplete:
                L.d(TAG, "认证返回， 有待确认结果");
                break;
            case Onerror:
                L.d(TAG, "系统 错误");
                break;
            case GetOauthInfoSuccess:
                // In this case the event payload is the OpenUserInfo, dumped to the log through
                // getObjectInfo.
                OpenUserInfo openUserInfo = responseEvent.getEventData();

                L.d(TAG, "认证成功 并且得到用户信息" + CustomApplication.getInstance().getObjectInfo(openUserInfo));
                break;
            default:
                break;
        }

    }
}
