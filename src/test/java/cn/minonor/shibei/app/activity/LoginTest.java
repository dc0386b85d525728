/*
 * Tests the login screen against the backend: phone login with the code the backend recorded, a
 * wrong code, a malformed number, each social sign-in button, the remote-login warning and the
 * agreement dialog. askCode clicks the phone-login button, types the number and taps the code
 * button; awaitStarted polls until the screen has started another activity.
 */
package cn.minonor.shibei.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.backend.Backend;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.profile.OnProfileSignInEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();

    Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each start is read once
                // and this returns the first start not yet read.
                started[0] = Shadows.shadowOf(login).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    void askCode(final String phone) throws Exception {
        login.findViewById(R.id.btn_login_phone).performClick();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.tv_login_identifying).performClick();
        idle();
    }

    @Test
    public void phoneLoginWithTheSentCodeOpensHome() throws Exception {
        final String phone = newPhone();
        Recorder recorder = new Recorder();
        askCode(phone);
        // Waiting until the backend holds a code for this phone means the code request was handled
        // before the code is typed.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.smsCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_login_identifying)).setText(Backend.smsCode(phone));
        login.findViewById(R.id.btn_login_comfirm).performClick();
        assertEquals(HomeActivity_.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(phone, CustomApplication.getInstance().getUserInfo().getPhone());
        assertNotNull(recorder.last(OnProfileSignInEvent.class));
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessage() throws Exception {
        askCode(newPhone());
        ((EditText) login.findViewById(R.id.et_login_identifying)).setText("000000");
        login.findViewById(R.id.btn_login_comfirm).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void anInvalidPhoneIsRefusedByTheScreen() throws Exception {
        askCode("12345");
        // No wait here: the screen rejects the number during the click, which the idle in askCode
        // has already run.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinQqAndWeiboSignInLogInAndOpenHome() throws Exception {
        for (int button : new int[]{R.id.btn_login_weixin, R.id.btn_login_qq, R.id.btn_login_weibo}) {
            // Clearing the stored user and building a new screen for each button keeps one sign-in
            // from carrying into the next; each must reach home with a nonzero user id.
            cn.minonor.shibei.core.user.UserManager.getInstance().cleanUser();
            login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            login.findViewById(button).performClick();
            assertEquals(HomeActivity_.class.getName(), awaitStarted().getComponent().getClassName());
            assertTrue(CustomApplication.getInstance().getUserInfo().getUserId() != 0);
            // the earlier login screens answered too
            while (Shadows.shadowOf(login).getNextStartedActivity() != null) {
                idle();
            }
        }
    }

    @Test
    public void aRemoteLoginShowsTheAccountWarning() {
        // The generated intent builder sets the remote-login extra, and a screen built from that
        // intent must show the warning.
        Intent intent = LoginActivity_.intent(login).remoteLogined(true).get();
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.activity_login_account_warning).getVisibility());
    }

    @Test
    public void theAgreementShowsItsTitleHeadAndItems() {
        login.findViewById(R.id.btn_show_user_agreement).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.ll_user_agreement_container);
        assertEquals("用户协议", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(container.getChildCount() > 5);
    }
}
