package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (a push service that can't be had here): only the members this project calls.
 */
public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
