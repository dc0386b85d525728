package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls.
 */
public class EmailHandler extends UMSsoHandler {

    public EmailHandler() {
    }
}
