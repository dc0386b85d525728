package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls. Sign-in answers at once as the platform would: started, then complete with an open id; the profile of that id; a share completes with status 200.
 */
public class UMSocialService {

    private final Config config = new Config();
    private String shareContent;
    private int shareCount;

    public Config getConfig() {
        return config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, SocializeListeners.UMAuthListener listener) {
        listener.onStart(media);
        Bundle bundle = new Bundle();
        String openId = openId(activity, media);
        bundle.putString("uid", openId);
        bundle.putString("openid", openId);
        listener.onComplete(bundle, media);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String openId = openId(activity, media);
        String name = media.name().toLowerCase() + "_" + openId.substring(0, 6);
        Map<String, Object> info = new HashMap<>();
        info.put("uid", openId);
        info.put("openid", openId);
        info.put("screen_name", name);
        info.put("nickname", name);
        info.put("gender", media == SHARE_MEDIA.QQ ? "男" : (Object) 1);
        info.put("sex", 1);
        info.put("headimgurl", "");
        info.put("profile_image_url", "");
        listener.onComplete(200, info);
    }

    /**
     * The same person on the same device has the same open id on a platform.
     */
    private String openId(Activity activity, SHARE_MEDIA media) {
        String device = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return Integer.toHexString((media.name() + device).hashCode()) + "0000000";
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * The image is ignored in this stub, unlike the SDK, which attaches it to the share.
     */
    public void setShareImage(UMImage image) {
    }

    public void setAppWebSite(String url) {
    }

    /**
     * The flag is ignored, and no panel is shown, only logged, unlike the SDK, which opens its
     * share panel for the user to pick a platform.
     */
    public void openShare(Activity activity, boolean forceToShowPanel) {
        openShare(activity, null);
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        Log.i("UMSocialService", "share panel: " + shareContent);
        if (listener != null) {
            listener.onStart();
            // WEIXIN is always reported, unlike the SDK, which reports the platform the user
            // shared to.
            listener.onComplete(SHARE_MEDIA.WEIXIN, 200, new SocializeEntity(shareContent, ++shareCount));
        }
    }

    public static class Config {

        private final List<UMSsoHandler> ssoHandlers = new ArrayList<>();

        public void setSsoHandler(UMSsoHandler handler) {
            ssoHandlers.add(handler);
        }

        public UMSsoHandler getSsoHandler(int requestCode) {
            for (UMSsoHandler handler : ssoHandlers) {
                if (handler.getRequestCode() == requestCode) {
                    return handler;
                }
            }
            return null;
        }

        public void setShareMail(boolean shareMail) {
        }

        public void setPlatformOrder(SHARE_MEDIA... medias) {
        }
    }
}
