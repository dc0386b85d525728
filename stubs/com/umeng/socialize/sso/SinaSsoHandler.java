package com.umeng.socialize.sso;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls.
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler(Context context) {
    }
}
