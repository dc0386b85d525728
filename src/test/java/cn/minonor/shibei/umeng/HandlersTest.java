package cn.minonor.shibei.umeng;

import android.app.Activity;
import android.content.Intent;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.activity.HomeActivity_;
import cn.minonor.shibei.app.social.ShareBuilder;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.message.PushMessageEvent;
import cn.minonor.shibei.core.event.verify.LoginVerifyEvent;
import cn.minonor.shibei.core.event.verify.VerifyRequest;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.user.UserManager;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void shareOpensThePanelWithEachPictureSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareBuilder(activity).setShareImage("http://127.0.0.1/a.png").setContent("url").startShare();
        new ShareBuilder(activity).setShareImage(cn.minonor.shibei.app.R.mipmap.shibei_logo).setContent("resource").startShare();
        new ShareBuilder(activity).setImage(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)).setContent("bitmap").startShare();
        for (String content : new String[]{"url", "resource", "bitmap"}) {
            assertTrue(logged("UMSocialService", "share panel: " + content));
        }
    }
}
