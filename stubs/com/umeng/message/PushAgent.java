package com.umeng.message;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK (a push service that can't be had here): only the members this project calls. Enabling registers the device with a token made here; the handlers set on it are kept, so a delivered message reaches them.
 */
public class PushAgent {

    private static PushAgent instance;
    private Context context;
    private boolean enabled;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setPushCheck(boolean pushCheck) {
    }

    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
        String token = UmengRegistrar.register(context);
        if (callback != null) {
            callback.onRegistered(token);
        }
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }
}
