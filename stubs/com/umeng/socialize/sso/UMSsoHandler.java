package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls. A platform's sign-in handler.
 */
public class UMSsoHandler {

    public int getRequestCode() {
        return getClass().getSimpleName().hashCode() & 0xffff;
    }

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
