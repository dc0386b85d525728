/*
 * The steps and outcomes of a third-party sign-in.
 */
package cn.minonor.shibei.core.social;

public enum OauthVerifyResult {
    Onstart, Oncomplete, Onerror, Oncancle, OauthSuccess, OauthFailure, GetOauthInfoSuccess, GetOauthInfoFailure
}
