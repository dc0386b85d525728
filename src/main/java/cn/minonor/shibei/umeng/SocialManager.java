/*
 * Wraps the Umeng social SDK for sharing and third-party login behind ISocialManager. Share and
 * login each get a lazily created controller, which is set up with platform handlers whenever its
 * getter runs; flags on the instance keep most handlers from being added twice. doOauthVerify
 * starts login and reports each stage as a DoOauthVerifyResponseEvent. When the result bundle
 * holds a uid, it calls getPlatformInfo, which posts a further event with the fetched profile.
 * authorizeCallBack passes an activity result to the SSO handler registered for its request code.
 * Two switches map ThirdMedia and SHARE_MEDIA both ways.
 */
package cn.minonor.shibei.umeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.shibei.com.core.BuildConfig;

import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.ISocialManager;
import cn.minonor.shibei.core.social.OauthVerifyResult;
import cn.minonor.shibei.core.social.OpenUserInfo;
import cn.minonor.shibei.core.social.ThirdMedia;
import cn.minonor.shibei.core.third.OauthException;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.minonor.shibei.core.util.L;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SocialManager implements ISocialManager {
    private static final String TAG = "sicialmanager";


    /**
     * Creates the share controller under the "com.umeng.share" descriptor on first use, then runs
     * initShare on every call. Flagged handlers are built once, with the activity passed on that
     * first call, while email, SMS and the platform order are applied again each time.
     */
    public UMSocialService getShareController(final Activity activity) {
        if (umShareService == null) {
            umShareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        return initShare(activity, umShareService);
    }

    /**
     * Same pattern for login, under a separate "com.umeng.login" descriptor, so the Sina and Qzone
     * handlers set on its config stay apart from the share controller's; initSsoLogin runs on
     * every call.
     */
    public UMSocialService getUmengOauthService(final Activity context) {
        if (umLoginService == null) {
            umLoginService = UMServiceFactory.getUMSocialService("com.umeng.login");
        }
        return initSsoLogin(context, umLoginService);
    }

    /**
     * Both stay null until their getter first runs, and are then reused for the life of this
     * instance.
     */
    UMSocialService umLoginService;
    UMSocialService umShareService;

    /**
     * These flags are shared by initShare and initSsoLogin. Whichever method runs first sets up a
     * platform, and the other then skips it. The Sina and Qzone handlers are set on a controller
     * through setSsoHandler, so the login controller keeps flags of its own for them.
     */
    boolean addQQSsoHandler = false;
    boolean addWeixinSsoHandler = false;
    boolean addSinaSsoHandler = false;
    boolean addWeixinCircleHandler = false;
    boolean addDoubanHandler = false;
    boolean addQzoneHandler = false;
    boolean addLoginSinaSsoHandler = false;
    boolean addLoginQzoneHandler = false;

    private UMSocialService initShare(Activity context, UMSocialService mController) {
        if (!addSinaSsoHandler) {
            SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(context);
            mController.getConfig().setSsoHandler(sinaSsoHandler);
            addSinaSsoHandler = true;
        }
        if (!addQQSsoHandler) {
            // Built from the QQ app id and key read from build config through ConfigUtil; the
            // Qzone handler below uses the same pair.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.QQ_API_ID), ConfigUtil
                    .getBuildStringConfig(BuildConfig.QQ_APP_KEY));
            qqSsoHandler.addToSocialSDK();
            addQQSsoHandler = true;
        }


        if (!addQzoneHandler) {
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.QQ_API_ID), ConfigUtil
                    .getBuildStringConfig(BuildConfig.QQ_APP_KEY));
            mController.getConfig().setSsoHandler(qZoneSsoHandler);
            addQzoneHandler = true;
        }

        if (!addWeixinSsoHandler) {
            // WeChat handlers take the WX_APP_ID and WX_APP_SK build values through ConfigUtil;
            // the circle handler below reuses the same pair.
            UMWXHandler wxHandler = new UMWXHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_ID),
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_SK));
            wxHandler.addToSocialSDK();
            addWeixinSsoHandler = true;
        }
        if (!addWeixinCircleHandler) {

            UMWXHandler wxCircleHandler = new UMWXHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_ID), ConfigUtil
                    .getBuildStringConfig(BuildConfig.WX_APP_SK));
            // A second handler with the same credentials; setToCircle(true) points it at
            // WEIXIN_CIRCLE instead of one-to-one WEIXIN sharing.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
            addWeixinCircleHandler = true;
        }
        // Email and SMS have no flag, so a new handler of each is created and added on every
        // initShare call.
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
        mController.getConfig().setShareMail(true);


        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        // Fixes the order in which platforms appear in the share list, with WeChat first and email
        // last.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS,
                SHARE_MEDIA.EMAIL);

        return mController;
    }

    /**
     * Sets up the platforms used for login, with no email, SMS or platform order;
     * authorizeCallBack and getPlatformInfo look up handlers on the controller this returns.
     */
    private UMSocialService initSsoLogin(Activity context, UMSocialService mController) {
        if (!addLoginSinaSsoHandler) {
            SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(context);
            mController.getConfig().setSsoHandler(sinaSsoHandler);
            addLoginSinaSsoHandler = true;
        }
        if (!addQQSsoHandler) {
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.QQ_API_ID), ConfigUtil
                    .getBuildStringConfig(BuildConfig.QQ_APP_KEY));
            qqSsoHandler.addToSocialSDK();
            addQQSsoHandler = true;
        }


        if (!addLoginQzoneHandler) {
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.QQ_API_ID), ConfigUtil
                    .getBuildStringConfig(BuildConfig.QQ_APP_KEY));
            mController.getConfig().setSsoHandler(qZoneSsoHandler);
            addLoginQzoneHandler = true;
        }

        if (!addWeixinSsoHandler) {
            UMWXHandler wxHandler = new UMWXHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_ID),
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_SK));
            wxHandler.addToSocialSDK();
            addWeixinSsoHandler = true;
        }
        if (!addWeixinCircleHandler) {

            UMWXHandler wxHandler = new UMWXHandler(context,
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_ID),
                    ConfigUtil.getBuildStringConfig(BuildConfig.WX_APP_SK));
            wxHandler.setToCircle(true);
            wxHandler.addToSocialSDK();
            addWeixinCircleHandler = true;
        }

        return mController;
    }

    static SocialManager instance;

    /**
     * Created on the first call; later calls return the same object, so all callers share its
     * controllers, flags and listeners.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Maps the app's media enum to the SDK's. A value without a case, such as WeixinCircle,
     * returns null, and a null argument throws NullPointerException from the switch on an enum.
     */
    public SHARE_MEDIA getShareMedia(ThirdMedia currentMedia) {
        SHARE_MEDIA share = null;
        switch (currentMedia) {

            case WeiBo:
                share = SHARE_MEDIA.SINA;
                break;
            case Weixin:
                share = SHARE_MEDIA.WEIXIN;
                break;
            case QQ:
                share = SHARE_MEDIA.QQ;
                break;
            case Qzone:
                share = SHARE_MEDIA.QZONE;
                break;
            case Douban:
                share = SHARE_MEDIA.DOUBAN;
                break;
        }
        return share;
    }

    /**
     * Reverse mapping, used to tag events with the platform the SDK reports; SDK values with no
     * case, such as TENCENT, SMS or EMAIL, give null.
     */
    public ThirdMedia getThirdMedia(SHARE_MEDIA currentMedia) {
        ThirdMedia share = null;
        switch (currentMedia) {

            case SINA:
                share = ThirdMedia.WeiBo;
                break;
            case QQ:
                share = ThirdMedia.QQ;
                break;
            case QZONE:
                share = ThirdMedia.Qzone;
                break;
            case DOUBAN:
                share = ThirdMedia.Douban;
                break;
            case WEIXIN:
                share = ThirdMedia.Weixin;
                break;
            case WEIXIN_CIRCLE:
                share = ThirdMedia.WeixinCircle;
                break;
        }
        return share;
    }

    @Override
    public void authorizeCallBack(Activity activity, int requestCode, int resultCode, Intent data) {

        if (activity != null) {
            // Going through the getter makes sure the login controller exists and has its Sina and
            // Qzone handlers before the lookup.
            final UMSocialService mController = getUmengOauthService(activity);
            final UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            } else {
                new ReportCatchedExceptionEvent(
                        new OauthException(activity.getClass().getName() + " SocialManager 调用  authorizeCallBack " +
                                "mController.getConfig().getSsoHandler(requestCode) 为 null"), activity).post();
            }
        } else {
            // With a null activity, the report carries a null context, which PgyerHandler replaces
            // with the application.
            new ReportCatchedExceptionEvent(new OauthException("SocialManager  调用  " +
                    "authorizeCallBack 传入 activity 参数为 null"), activity).post();
        }


    }

    @Override
    public void doOauthVerify(final Activity activity, final ThirdMedia thirdMedia) {

        // A null activity ends the call at once. An Onerror event with the media and a message
        // goes to listeners and an exception is reported, but no login starts.
        if (activity == null) {
            new DoOauthVerifyResponseEvent(null, OauthVerifyResult.Onerror).setThirdMedia(thirdMedia).setMessage("传入" +
                    " activity 为 null").post();
            new ReportCatchedExceptionEvent(new OauthException("SocialManager  调用 " + thirdMedia
                    + "传入 activity 参数为 null"), activity).post();
            return;
        }
        // the listener captures this call's activity and media, so it is rebuilt on every call
        umAuthListener = new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

                // Every stage event maps the SDK media back with getThirdMedia, so a platform
                // without a mapping is tagged null.
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult
                        .Onstart)
                        .setThirdMedia(getThirdMedia(share_media)).post();
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // Oncomplete is posted with the raw bundle before the bundle is checked; a null
                // bundle ends here with no success or failure event.
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult
                        .Oncomplete).setCompleteBundle(bundle)
                        .setThirdMedia(getThirdMedia(share_media)).post();
                if (bundle != null) {
                    debug(bundle);
                    // The uid decides success or failure for every platform, even though QQ and
                    // WEIXIN take their open ID from "openid" below.
                    String uid = bundle.getString("uid");
                    L.d(TAG, "doOauthVerify = " + getShareMedia(thirdMedia).toString());
                    if (StringUtils.isNotBlank(uid)) {
                        OpenUserInfo openUserInfo = new OpenUserInfo();
                        // Only SINA, QQ and WEIXIN fill the open ID; other platforms still reach
                        // OauthSuccess with the ID unset.
                        switch (share_media) {
                            case SINA:
                                openUserInfo.setOpenID(bundle
                                        .getString("uid"));
                                break;
                            case QQ:
                            case WEIXIN:
                                openUserInfo.setOpenID(bundle
                                        .getString("openid"));
                                break;
                            case TENCENT:
                                break;
                            case DOUBAN:
                                break;
                            case QZONE:
                                break;
                            default:
                                break;
                        }
                        if (share_media == SHARE_MEDIA.QQ) {
                        }
                        // The data listener fills in and reposts this same OpenUserInfo object, so
                        // the OauthSuccess event below and the GetOauthInfo event share one
                        // instance.
                        getPlatformInfo(activity, thirdMedia, openUserInfo);

                        new DoOauthVerifyResponseEvent(openUserInfo, OauthVerifyResult.OauthSuccess).setThirdMedia
                                (getThirdMedia(share_media)).post();
                    } else {
                        // A missing or blank uid gives an OauthFailure event for listeners and an
                        // exception report naming the activity class.
                        new DoOauthVerifyResponseEvent(null, OauthVerifyResult.OauthFailure).setThirdMedia
                                (getThirdMedia(share_media)).setMessage("没有返回 uid").post();
                        new ReportCatchedExceptionEvent(new OauthException(activity.getClass().getName() + "  调用" +
                                " " + thirdMedia.toString()
                                + "  授权，但是没有返回 uid"), activity).post();
                    }
                }

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                // The SDK exception isn't forwarded; listeners learn only that an error happened
                // and on which platform.
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult
                        .Onerror)
                        .setThirdMedia(getThirdMedia(share_media)).post();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult
                        .Oncancle)
                        .setThirdMedia(getThirdMedia(share_media)).post();
            }
        };
        // Login runs on the login controller; thirdMedia is mapped with getShareMedia, which gives
        // null for WeixinCircle.
        final UMSocialService mController = getUmengOauthService(activity);
        mController.doOauthVerify(activity, getShareMedia(thirdMedia), umAuthListener);
    }

    /**
     * Logs each key and value of the result bundle under TAG; it is called only when the bundle is
     * non-null.
     */
    private void debug(Bundle bundle) {
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            L.d(TAG, String.format("%s = %s ", key, bundle.get(key)));
        }
    }

    /**
     * Holds the listener from the latest doOauthVerify call; each call replaces it.
     */
    SocializeListeners.UMAuthListener umAuthListener;


    /**
     * Holds the listener from the latest getPlatformInfo call in the same way.
     */
    SocializeListeners.UMDataListener umDataListener;

    /**
     * Fetches the profile for thirdMedia through the login controller and completes openUserInfo
     * from the returned map. onComplete posts a GetOauthInfo success or failure event on each
     * branch, while onStart does nothing.
     */
    @Override
    public void getPlatformInfo(final Activity activity, final ThirdMedia thirdMedia, final OpenUserInfo
            openUserInfo) {
        // the listener captures this call's user info, so it is rebuilt on every call
        umDataListener = new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> map) {

                L.d(TAG, "status=" + status + StringUtils.repeat("-------getPlatformInfo" +
                        "------", 4));
                // Only status 200 is read; any other status posts GetOauthInfoFailure with no
                // exception report.
                if (status == 200) {
                    // A 200 with no map is also a failure, and unlike other statuses it is
                    // reported as an exception.
                    if (map == null) {
                        new DoOauthVerifyResponseEvent(openUserInfo, OauthVerifyResult.GetOauthInfoFailure)
                                .setThirdMedia(thirdMedia).post();
                        new ReportCatchedExceptionEvent(new OauthException("getPlatformInfo  status=" + status + "   " +
                                "result map is null   " +
                                "ThirdMedia=" + thirdMedia.toString()), activity).post();
                    } else {
                        // ThirdMedia is set on the user info only on this path.
                        openUserInfo.setThirdMedia(thirdMedia);
                        // Qzone, Douban and WeixinCircle have no case, so they post success with
                        // no profile fields filled.
                        switch (thirdMedia) {

                            case WeiBo:

                                // Weibo fills the nickname and sex but no head icon.
                                openUserInfo.setNiceName((String) map.get("screen_name"));
                                // The map value is unboxed to int. Weibo gender 0 stores sex 0,
                                // and any other value, for example 1 or 2, stores 1.
                                int wbSex = (int) map.get("gender");
                                if (wbSex == 0) {
                                    openUserInfo.setSex(0);
                                } else {
                                    openUserInfo.setSex(1);
                                }
                                break;
                            case Weixin:
                                openUserInfo.setHeadIcon((String) map.get("headimgurl"));
                                openUserInfo.setNiceName((String) map.get("nickname"));

                                //1 男  2 女   0 保密
                                int weixinSex = (int) map.get("sex");
                                // By the codes above, male (1) stores sex 0, while female (2) and
                                // undisclosed (0) both store 1.
                                if (weixinSex != 1) {
                                    openUserInfo.setSex(1);
                                } else {
                                    openUserInfo.setSex(0);
                                }
                                break;

                            case QQ:
                                openUserInfo.setHeadIcon((String) map.get("profile_image_url"));
                                String qqgender = (String) map.get("gender");
                                // Only the exact string "女" (female) stores 1; anything else,
                                // including a missing value, stores 0.
                                if (StringUtils.equals("女", qqgender)) {
                                    openUserInfo.setSex(1);
                                } else {
                                    openUserInfo.setSex(0);
                                }
                                openUserInfo.setNiceName((String) map.get("screen_name"));

                                break;
                        }


                        // Posted with the now-filled OpenUserInfo for every platform that reached
                        // this branch.
                        new DoOauthVerifyResponseEvent(openUserInfo, OauthVerifyResult.GetOauthInfoSuccess)
                                .setThirdMedia(thirdMedia).post();
                    }
                } else {
                    new DoOauthVerifyResponseEvent(openUserInfo, OauthVerifyResult.GetOauthInfoFailure)
                            .setThirdMedia(thirdMedia).post();
                }
            }
        };

        // Uses the login controller, so the setup in getUmengOauthService runs again before the
        // request.
        final UMSocialService mController = getUmengOauthService(activity);
        mController.getPlatformInfo(activity, getShareMedia(thirdMedia), umDataListener);
    }

}
