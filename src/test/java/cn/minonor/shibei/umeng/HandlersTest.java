package cn.minonor.shibei.umeng;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.activity.HomeActivity_;
import cn.minonor.shibei.app.social.ShareBuilder;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.callback.EventCallback;
import cn.minonor.shibei.core.callback.EventResponse;
import cn.minonor.shibei.core.event.business.pay.PayResult;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequestEvent;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.manager.EventUnregisterException;
import cn.minonor.shibei.core.event.manager.SubscriberUnRegisterEvent;
import cn.minonor.shibei.core.event.message.PushMessageEvent;
import cn.minonor.shibei.core.event.umeng.GetDeviceTokenEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorEvent;
import cn.minonor.shibei.core.event.umeng.UmengErrorMessage;
import cn.minonor.shibei.core.event.umeng.UmengOriginMessage;
import cn.minonor.shibei.core.event.umeng.UmengOriginMessageEvent;
import cn.minonor.shibei.core.event.verify.LoginVerifyEvent;
import cn.minonor.shibei.core.event.verify.VerifyRequest;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.social.DoOauthVerifyRequestEvent;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.GetPlatformInfoRequestEvent;
import cn.minonor.shibei.core.social.GetPlatforminfoResponseEvent;
import cn.minonor.shibei.core.social.OauthVerifyResult;
import cn.minonor.shibei.core.social.ThirdMedia;
import cn.minonor.shibei.core.user.UserManager;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.sso.SinaSsoHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HandlersTest extends AppTest {

    @Test
    public void homeEnablesPushAndARemoteLoginMessageSendsToLogin() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertFalse(CustomApplication.getInstance().getDevice_id().isEmpty());

        Recorder recorder = new Recorder();
        UMessage message = new UMessage(new JSONObject("{\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"type\\\":2}\"}}"));
        PushAgent.getInstance(home).getMessageHandler().handleMessage(home, message);
        assertEquals(2, recorder.last(PushMessageEvent.class).getEventData().getType());
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentAction.LOGIN_ACTIVITY, login.getAction());
        assertTrue(login.getBooleanExtra("remoteLogined", false));
    }

    @Test
    public void aCaughtExceptionReachesTheCrashReportsOncePgyerHasStarted() {
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        new ReportCatchedExceptionEvent(new Exception("boom")).post();
        assertTrue(logged("PgyCrashManager", "caught exception reported"));
    }

    @Test
    public void smsVerificationAnswersRightWrongAndTheLastVerifiedPhone() throws Exception {
        Recorder recorder = new Recorder();
        String phone = newPhone();
        UserManager.getInstance().getVerifycode(new VerifyRequest("86", phone, null));
        assertEquals(VerifyRequest.VerifyStatus.GettingVerifyCode, recorder.last(LoginVerifyEvent.class).getEventData().getVerifyStatus());
        UserManager.getInstance().getVerifycode(new VerifyRequest("86", "", null));
        assertEquals(VerifyRequest.VerifyStatus.SystemError, recorder.last(LoginVerifyEvent.class).getEventData().getVerifyStatus());
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.contains(phone)) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        UserManager.getInstance().verify(new VerifyRequest("86", phone, "0"));
        assertEquals(VerifyRequest.VerifyStatus.VerifyError, recorder.last(LoginVerifyEvent.class).getEventData().getVerifyStatus());
        VerifyRequest right = new VerifyRequest("86", phone, code);
        UserManager.getInstance().verify(right);
        assertEquals(VerifyRequest.VerifyStatus.VerifySuccess, recorder.last(LoginVerifyEvent.class).getEventData().getVerifyStatus());

        UserManager.getInstance().saveUser(right);
        recorder.events.clear();
        UserManager.getInstance().verify(new VerifyRequest("86", phone, "any"));
        assertEquals(VerifyRequest.VerifyStatus.VerifySuccess, recorder.last(LoginVerifyEvent.class).getEventData().getVerifyStatus());
    }

    @Test
    public void shareOpensThePanelWithEachPictureSourceAndWeiboSignInFinishesAfterIt() {
        SocialManager.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareBuilder(activity).setShareImage("http://127.0.0.1/a.png").setContent("url").startShare();
        new ShareBuilder(activity).setShareImage(cn.minonor.shibei.app.R.mipmap.shibei_logo).setContent("resource").startShare();
        new ShareBuilder(activity).setImage(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)).setContent("bitmap").startShare();
        for (String content : new String[]{"url", "resource", "bitmap"}) {
            assertTrue(logged("UMSocialService", "share panel: " + content));
        }
        Recorder recorder = new Recorder();
        SocialManager.getInstance().authorizeCallBack(activity, new SinaSsoHandler(activity).getRequestCode(), Activity.RESULT_OK, null);
        assertNull(recorder.last(ReportCatchedExceptionEvent.class));
    }

    @Test
    public void aNotificationIsShownAndTheIntentServiceRebroadcastsAndPostsTheRawMessage() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        UMessage notice = new UMessage(new JSONObject("{\"display_type\":\"notification\",\"body\":{\"builder_id\":1,\"title\":\"新任务\",\"text\":\"附近有新任务\"}}"));
        PushAgent.getInstance(home).getMessageHandler().handleMessage(home, notice);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("新任务", Shadows.shadowOf(Shadows.shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        Recorder recorder = new Recorder();
        String raw = "{\"body\":{\"title\":\"标题\",\"text\":\"内容\",\"custom\":\"{}\"}}";
        Robolectric.buildService(ShibeiPushIntentService.class, new Intent().putExtra("body", raw)).create().startCommand(0, 1);
        UmengOriginMessage message = recorder.await(UmengOriginMessageEvent.class).getEventData();
        assertEquals("标题", message.title);
        assertEquals("内容", message.text);
        idle();
        Intent broadcast = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(IntentAction.SHIBEI_MESSAGE_SERVICES, broadcast.getAction());
        assertEquals(raw, broadcast.getStringExtra("body"));
    }

    @Test
    public void theDeviceTokenRequestAnswersWithTheTokenOrAnError() {
        Recorder recorder = new Recorder();
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().clear().commit();
        new GetDeviceTokenEvent().post();
        assertEquals(UmengErrorMessage.ErrorType.CanNotGetDeviceTocken, errorType(recorder.last(UmengErrorEvent.class)));

        PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable(null);
        CustomApplication.getInstance().setDevice_id(null);
        new GetDeviceTokenEvent().post();
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), CustomApplication.getInstance().getDevice_id());
    }

    static Object errorType(UmengErrorEvent event) {
        return org.robolectric.util.ReflectionHelpers.getField(event.getEventData(), "errorType");
    }

    @Test
    public void busRequestsForPaymentAndSignInAreAnsweredOnTheBus() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        new AliPayRequestEvent(new AliPayRequest(activity)).post();
        assertEquals(PayResult.Failure, recorder.await(AliPayResponseEvent.class).getEventData().getPayResult());

        new DoOauthVerifyRequestEvent(activity, ThirdMedia.QQ).post();
        assertEquals(OauthVerifyResult.Oncomplete, recorder.last(DoOauthVerifyResponseEvent.class).getVerifyResult());
        new GetPlatformInfoRequestEvent(activity, ThirdMedia.WeiBo).post();
        assertEquals(200, recorder.last(GetPlatforminfoResponseEvent.class).getArg1());
    }

    @Test
    public void unregisteringAnUnknownSubscriberFailsThroughItsCallback() {
        final List<Throwable> failures = new ArrayList<>();
        SubscriberUnRegisterEvent event = new SubscriberUnRegisterEvent(new Object());
        event.addEventCallback(new EventCallback<Object>() {
            @Override
            public void onResponse(EventResponse<Object> response) {
            }

            @Override
            public void onFailure(Throwable t) {
                failures.add(t);
            }
        });
        event.post();
        assertTrue(failures.get(0) instanceof EventUnregisterException);
    }
}
