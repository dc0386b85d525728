/*
 * Third-party platforms used for sign-in.
 */
package cn.minonor.shibei.core.social;

public enum ThirdMedia {
    WeiBo, Weixin, WeixinCircle, QQ, Qzone, Douban
}
