/*
 * Connects the application event bus to the Umeng SDKs for analytics, push, update checks,
 * feedback and social login. start turns off automatic activity duration tracking, registers this
 * object on the bus and sets up the PushAgent with message and click handlers. After that,
 * lifecycle events drive the analytics session and page calls. The first home or main activity
 * enables push and checks for updates. Request events for OAuth and platform info are answered by
 * posting matching response events. The device token is written to the application whenever push
 * registration or a token request produces one.
 */
package cn.minonor.shibei.umeng;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.activity.ActivityOncreateEvent;
import cn.minonor.shibei.core.event.activity.ActivityOndestoryEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnpauseEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnresumeEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnpauseEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnresumeEvent;
import cn.minonor.shibei.core.event.message.PushMessageEvent;
import cn.minonor.shibei.core.event.profile.OnProfileSignInEvent;
import cn.minonor.shibei.core.event.profile.OnProfileSignOffEvent;
import cn.minonor.shibei.core.event.umeng.GetDeviceTokenEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorMessage;
import cn.minonor.shibei.core.event.update.CheckUpdateEvent;
import cn.minonor.shibei.core.event.update.FeedBackEvent;
import cn.minonor.shibei.core.handler.StartHandler;
import cn.minonor.shibei.core.message.CustomMessage;
import cn.minonor.shibei.core.social.DoOauthVerifyRequestEvent;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.GetPlatformInfoRequestEvent;
import cn.minonor.shibei.core.social.GetPlatforminfoResponseEvent;
import cn.minonor.shibei.core.social.OauthVerifyResult;
import cn.minonor.shibei.core.user.UserManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.Log;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UmengMessageAndEventManager implements StartHandler {
    static String TAG = "UmengMessageAndEventManager";
    private PushAgent mPushAgent;

    @Override
    public void start() {
        beginInitUmengSdk();
    }

    private void beginInitUmengSdk() {
        // disable automatic activity duration tracking
        MobclickAgent.openActivityDurationTrack(false);
        // Registration makes each public onEvent method below a bus subscriber. Several of them
        // use mPushAgent, which is assigned on the next line.
        CustomApplication.getInstance().getEventBus().register(this);
        tryGetPushAgentInstance();


    }

    public void onEvent(ActivityOncreateEvent oncreateEvent) {
        Activity activity = oncreateEvent.getEventData();
        // Matching is by substring of the fully qualified class name. Any activity whose name
        // contains HomeActivity or MainActivity therefore enables push, stores the token and runs
        // both an interactive and a silent update check.
        if (activity.getClass().getName().contains("HomeActivity") || activity.getClass().getName().contains("MainActivity")) {
            enablePushAgent(activity);
            tryGetDeviceToken();
            UmengUpdateAgent.update(oncreateEvent.getEventData());
            UmengUpdateAgent.silentUpdate(activity);
        }
        // Runs for every created activity, not only the home or main one, and needs start to have
        // assigned mPushAgent.
        mPushAgent.onAppStart();
    }

    IUmengRegisterCallback mRegisterCallback;
    IUmengUnregisterCallback mUnregisterCallback;
    UmengMessageHandler messageHandler;

    private void tryGetPushAgentInstance() {
        mPushAgent = PushAgent.getInstance(CustomApplication.getInstance());
        mPushAgent.setDebugMode(false);
        // Custom handling of push messages and notifications
        messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Blank custom payloads are dropped. A non-blank payload is parsed as JSON into
                // CustomMessage. Gson throws on malformed JSON, and nothing here catches it.
                if (StringUtils.isNotBlank(msg.custom)) {
                    CustomMessage customMessage = CustomApplication.getInstance().gson.fromJson(msg.custom, CustomMessage.class);
                    debug(CustomApplication.getInstance().getObjectInfo(customMessage));
                    if (customMessage != null) {
                        new PushMessageEvent(customMessage).post();
                        // Every parsed message is first posted as a PushMessageEvent. Type 2
                        // additionally calls UserManager.loginedAtRemote; other types need no
                        // extra step.
                        switch (customMessage.getType()) {
                            case 2:
                                UserManager.getInstance().loginedAtRemote();
                            default:
                        }
                    }
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                debug(msg);
                Notification notification;
                // builder_id 1 gets a plain NotificationCompat notification with the message's
                // title, text and ticker, which dismisses itself when tapped. Any other id falls
                // back to the SDK's default notification.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setContentTitle(msg.title)
                                .setContentText(msg.text)
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        notification = builder.build();
                        break;
                    default:
                        notification = super.getNotification(context, msg);
                        break;
                }
                return notification;
            }
        };

        mPushAgent.setMessageHandler(messageHandler);
        // Custom handling of notification click actions
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                debug(msg);

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    public void onEvent(ActivityOndestoryEvent ondestoryEvent) {
    }

    public void onEvent(ActivityOnpauseEvent onpauseEvent) {

        // Sessions are reported by hand on pause and resume, because beginInitUmengSdk turned off
        // automatic activity duration tracking.
        MobclickAgent.onPause(onpauseEvent.getEventData());
    }

    public void onEvent(ActivityOnresumeEvent onresumeEvent) {

        MobclickAgent.onResume(onresumeEvent.getEventData());
    }

    public void onEvent(OnProfileSignInEvent signInEvent) {
        // The numeric user id is joined onto an empty string, which gives MobclickAgent the string
        // id it takes.
        MobclickAgent.onProfileSignIn("" + signInEvent.getEventData().getUserId());
    }

    public void onEvent(OnProfileSignOffEvent signOffEvent) {
        MobclickAgent.onProfileSignOff();
    }

    public void onEvent(FragmentOnresumeEvent onresumeEvent) {
        // Pages are named by the fragment's fully qualified class name. The pause handler below
        // ends the page under that same name, so each start is paired with its end.
        MobclickAgent.onPageStart(onresumeEvent.getEventData().getClass().getName());
    }

    public void onEvent(FragmentOnpauseEvent onpauseEvent) {
        MobclickAgent.onPageEnd(onpauseEvent.getEventData().getClass().getName());
    }

    public void onEvent(CheckUpdateEvent checkUpdateEvent) {
        UmengUpdateAgent.update(checkUpdateEvent.getEventData());
    }

    FeedbackAgent feedbackAgent;

    /**
     * Reuses the agent that enablePushAgent created when a home or main activity started.
     * Otherwise one is created from the event's context and synced, but only on first use.
     */
    public void onEventMainThread(FeedBackEvent feedBackEvent) {
        if (feedbackAgent == null) {
            feedbackAgent = new FeedbackAgent(feedBackEvent.getEventData());
            feedbackAgent.sync();
        }
        feedbackAgent.startFeedbackActivity();
    }

    private void enablePushAgent(Activity activity) {
        debug("start enablePushAgent");
        feedbackAgent = new FeedbackAgent(activity);
        feedbackAgent.sync();
        Log.LOG = false;
        mPushAgent.setPushCheck(false);
        // Sets the callback that registered this device.
        mRegisterCallback = new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
                debug("register success:" + registrationId);
                if (StringUtils.isNotBlank(registrationId)) {
                    CustomApplication.getInstance().setDevice_id(registrationId);
                }
            }
        };
        mPushAgent.enable(mRegisterCallback);

    }

    private void tryGetDeviceToken() {
        String deviceToken = mPushAgent.getRegistrationId();
        if (StringUtils.isNotBlank(deviceToken)) {
            debug("deviceToken:" + deviceToken);
        }
        // The device id is assigned even when the token is blank. Before registration this can
        // store an empty or null id, which the register callback later replaces.
        CustomApplication.getInstance().setDevice_id(deviceToken);
    }

    private void debug(Object object) {
    }

    public void onEvent(GetDeviceTokenEvent event) {
        String device_token = UmengRegistrar.getRegistrationId(CustomApplication.getInstance());
        // Unlike the register callback, this path does not store a blank or null token. It reports
        // it as an UmengErrorEvent of type CanNotGetDeviceTocken.
        if (StringUtils.isBlank(device_token)) {
            UmengErrorMessage umengErrorMessage = new UmengErrorMessage();
            umengErrorMessage.setErrorType(UmengErrorMessage.ErrorType.CanNotGetDeviceTocken);
            new UmengErrorEvent(umengErrorMessage).post();
        } else {
            CustomApplication.getInstance().setDevice_id(device_token);
        }
    }

    SocialManager socialManager;

    public void onEvent(DoOauthVerifyRequestEvent oauthVerifyEvent) {
        // The field is reassigned on each request. The listener callbacks read it later to map
        // SHARE_MEDIA back to ThirdMedia.
        socialManager = SocialManager.getInstance();
        // The event data serves both as the context for the OAuth service and as the one the
        // verification runs in. Its ThirdMedia is converted to the SDK's SHARE_MEDIA before the
        // call.
        socialManager.getUmengOauthService(oauthVerifyEvent.getEventData()).doOauthVerify(oauthVerifyEvent.getEventData(), SocialManager.getInstance().getShareMedia(oauthVerifyEvent.getThirdMedia()), new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                 // Each callback posts a DoOauthVerifyResponseEvent with null as its first
                 // argument and a result state. Only the completion event also carries the SDK's
                 // Bundle.
                 new DoOauthVerifyResponseEvent(null, OauthVerifyResult.Onstart).setThirdMedia(socialManager.getThirdMedia(share_media)).post();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult.Onerror).setThirdMedia(socialManager.getThirdMedia(share_media)).post();
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult.Oncomplete).setCompleteBundle(bundle)
                        .setThirdMedia(socialManager.getThirdMedia(share_media))
                        .post();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                new DoOauthVerifyResponseEvent(null, OauthVerifyResult.Oncancle).setThirdMedia(socialManager.getThirdMedia(share_media)).post();
            }
        });
    }

    public void onEvent(final GetPlatformInfoRequestEvent getPlatformInfoEvent) {
        socialManager = SocialManager.getInstance();
        socialManager.getUmengOauthService(getPlatformInfoEvent.getEventData()).getPlatformInfo(getPlatformInfoEvent.getEventData(), socialManager.getShareMedia(getPlatformInfoEvent.getThirdMedia()), new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                // The start response carries only the original request. The completion response
                // also carries the returned map and the SDK status code in arg1.
                new GetPlatforminfoResponseEvent(getPlatformInfoEvent).post();
            }

            @Override
            public void onComplete(int status, Map<String, Object> map) {
                new GetPlatforminfoResponseEvent(getPlatformInfoEvent).setCompleteData(map).setArg1(status).post();
            }
        });

    }
}
