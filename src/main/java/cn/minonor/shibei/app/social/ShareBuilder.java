/*
 * Collects an image, text and link through chained setters, then hands them to the shared Umeng
 * social controller, which opens the share panel. Each image setter except the one taking a
 * ShareImage falls back to the app logo resource when given a blank string, a zero id or a null
 * bitmap. startShare does nothing unless an image was set, and the result callback only logs.
 */
package cn.minonor.shibei.app.social;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.core.social.share.ShareImage;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.umeng.SocialManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import org.apache.commons.lang3.StringUtils;

public class ShareBuilder {
    Activity context;
    ShareImage shareImage;
    String shareContent;
    /**
     * Link used when the image carries no target URL of its own.
     */
    String targetUrl = "http://www.baidu.com";
    private static final String TAG = "sharebuilder";

    public ShareBuilder(Activity context) {
        this.context = context;
    }

    /**
     * Stores the object as given, with no logo fallback; passing null makes startShare do nothing.
     */
    public ShareBuilder setShareImage(ShareImage shareImage) {
        this.shareImage = shareImage;
        return this;
    }

    public ShareBuilder setShareImage(String url) {
        if (StringUtils.isBlank(url))
            shareImage = new ShareImage(R.mipmap.shibei_logo);
        else
            shareImage = new ShareImage(url);
        return this;
    }

    /**
     * Zero is treated as no resource, since valid Android resource ids are nonzero.
     */
    public ShareBuilder setShareImage(int imageResID) {
        if (imageResID == 0)
            shareImage = new ShareImage(R.mipmap.shibei_logo);
        else
            shareImage = new ShareImage(imageResID);
        return this;
    }

    public ShareBuilder setImage(Bitmap bitmap) {
        if (bitmap == null)
            shareImage = new ShareImage(R.mipmap.shibei_logo);
        else
            shareImage = new ShareImage(bitmap);
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.shareContent = content;
        return this;
    }

    public ShareBuilder setTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    /**
     * Reads all builder state at call time, so the setters must run first; a later setter affects
     * only the next call.
     */
    public void startShare() {
        UMSocialService mController = SocialManager.getInstance().getShareController(context);

        if (shareImage != null) {
            UMImage umImage = null;
            // Converts the image to the Umeng type according to where it comes from: a URL, the
            // file returned by getShareFile, or a drawable resource id.
            switch (shareImage.imageSource) {
                case Url:
                    umImage = new UMImage(context, shareImage.toUrl());
                    break;
                case BitMap:
                    umImage = new UMImage(context, shareImage.getShareFile());
                    break;
                case Resource:
                    umImage = new UMImage(context, shareImage.getResourceId());
                    break;
            }

            // The image's own target URL wins; the builder's targetUrl is used only when that one
            // is blank or null.
            if (StringUtils.isBlank(shareImage.getTargetUrl())) {
                umImage.setTargetUrl(this.targetUrl);
            } else {
                umImage.setTargetUrl(shareImage.getTargetUrl());
            }
            mController.setShareImage(umImage);
            mController.setShareContent(shareContent);
            mController.openShare(context, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                    L.d(TAG, "start share");
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    // Only logs the platform, status code and share entity fields; nothing is
                    // reported back to the caller.
                    L.d(TAG, String.format("status code=%d , shareMedia=%s , shareContent=%s  ,shareMsg=%s shareCount=%d s",
                            eCode, platform.toString(), entity.getShareContent(), entity.getShareMsg().toString(), entity.getShareCount()));
                }
            });
        }
    }
}
