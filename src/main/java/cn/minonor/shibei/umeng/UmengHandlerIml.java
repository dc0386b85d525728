/*
 * A deprecated push handler that starts the Umeng PushAgent, waits for registration and then
 * stores the device token in the application. start must run first: it creates mPushAgent,
 * registers this object on the application event bus and builds the message handler, which is
 * attached only after the registration callback fires. Token lookup retries on a 3-second timer
 * and posts an UmengErrorEvent when its shared budget runs out. The event-bus methods answer token
 * requests and report an app start for each created activity.
 */
package cn.minonor.shibei.umeng;

import android.content.Context;
import android.util.Log;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.activity.ActivityOncreateEvent;
import cn.minonor.shibei.core.event.umeng.GetDeviceTokenEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorMessage;
import cn.minonor.shibei.core.handler.UmengHandler;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class UmengHandlerIml implements UmengHandler {
    static String TAG = UmengHandler.class.getName();
    PushAgent mPushAgent;
    UmengMessageHandler messageHandler;
    /**
     * Retry budget shared by every token lookup; it is never reset. With 3, the delayed check runs
     * at most three times: two retries, then an error event on the third. Any later lookup that
     * finds the budget at 0 posts the error after one delay.
     */
    int count = 3;

    private void startMessagePushService() {
        mPushAgent = PushAgent.getInstance(CustomApplication.getInstance());
        mPushAgent.setDebugMode(false);
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
                afterRegistered();
            }

        });
        mPushAgent.setPushIntentServiceClass(ShibeiPushIntentService.class);
        CustomApplication.getInstance().getEventBus().register(this);
        // Built after enable() is called and attached only in afterRegistered, so it handles
        // messages only once registration has completed.
        messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.d(TAG, CustomApplication.getInstance().gson.toJson(uMessage));
            }

            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
                Log.d(TAG, CustomApplication.getInstance().gson.toJson(uMessage));
            }

            // Custom messages are only logged. The superclass is not called, so the SDK's default
            // handling for them does not run.
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                Log.d(TAG, CustomApplication.getInstance().gson.toJson(msg));
            }
        };
    }

    private void afterRegistered() {
        iniDeviceToken();
        mPushAgent.setMessageHandler(messageHandler);
        Log.d(TAG ,"umeng registed");
    }

    private void iniDeviceToken() {
        String device_token = UmengRegistrar.getRegistrationId(CustomApplication.getInstance());
        // A null or empty registration id starts the delayed retry chain. A non-empty id is stored
        // immediately as the device id.
        if (StringUtils.isEmpty(device_token)) {
            // Retry a limited number of times before reporting the error
            CustomApplication.getInstance().appHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Trace from 3: the first run sees 3 and retries (count becomes 2), the second
                    // sees 2 and retries (count becomes 1), the third sees 1 and posts the error
                    // (count becomes 0). A retry is skipped when some other path has already set
                    // the device id, which ends the chain without an error.
                    if (count-- > 1) {
                        if (StringUtils.isEmpty(CustomApplication.getInstance().getDevice_id())) {
                            iniDeviceToken();
                        }
                    } else {
                        UmengErrorMessage umengErrorMessage = new UmengErrorMessage();
                        umengErrorMessage.setErrorType(UmengErrorMessage.ErrorType.CanNotGetDeviceTocken);
                        new UmengErrorEvent(umengErrorMessage).post();
                    }
                }
            }, 3000L);
        } else {
            CustomApplication.getInstance().setDevice_id(device_token);
        }
    }

    @Override
    public void start() {
        startMessagePushService();
    }

    @Override
    public boolean isEnable() {
        // Returns false before start and after shutDown, since mPushAgent is null then.
        return mPushAgent == null ? false : mPushAgent.isEnabled();
    }

    @Override
    public String getDeviceToken() {
        return UmengRegistrar.getRegistrationId(CustomApplication.getInstance());
    }

    @Override
    public void shutDown() {
        // Needs start to have run first. mPushAgent is null before then and again after a previous
        // shutDown.
        mPushAgent.disable();
        mPushAgent = null;
    }

    public void onEvent(GetDeviceTokenEvent event) {
        String device_token = UmengRegistrar.getRegistrationId(CustomApplication.getInstance());
        // Only null triggers the error here; an empty token is stored as the device id.
        if (device_token == null) {
            UmengErrorMessage umengErrorMessage = new UmengErrorMessage();
            umengErrorMessage.setErrorType(UmengErrorMessage.ErrorType.CanNotGetDeviceTocken);
            new UmengErrorEvent(umengErrorMessage).post();
        } else {
            CustomApplication.getInstance().setDevice_id(device_token);
        }
    }

    public void onEvent(ActivityOncreateEvent activityOncreateEvent) {
        // Reports an app start to the PushAgent obtained from the newly created activity, once for
        // every activity.
        PushAgent.getInstance(activityOncreateEvent.getEventData()).onAppStart();
    }
}
