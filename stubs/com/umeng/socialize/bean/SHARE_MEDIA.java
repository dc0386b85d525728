package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls.
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, DOUBAN, WEIXIN, WEIXIN_CIRCLE, TENCENT, SMS, EMAIL
}
