/*
 * Tests binding an Alipay id from the profile tab, and holds helpers used elsewhere to open the
 * home screen at a chosen tab and to answer the bind dialog. The bind dialog is first answered
 * with two differing ids and then with a matching pair, after which the tab must show the id
 * masked. The stored id must also survive rebuilding the tab and a backend profile update that
 * carries only a nickname.
 */
package cn.minonor.shibei.app.activity;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.UpdateUserInfoEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ProfileTest extends AppTest {

    static void answerBindDialog(String first, String second) {
        // The latest dialog is assumed to be the bind dialog. Both of its fields are filled, the
        // positive button is pressed, and idle runs the resulting work.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_bind_zfb_1)).setText(first);
        ((EditText) dialog.findViewById(R.id.et_dialog_bind_zfb_2)).setText(second);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A started home showing the tab at that index (0 首页, 1 我的任务, 2 消息, 3 我的).
     */
    static ActivityController<HomeActivity_> homeTab(int tab) {
        // setup takes the activity through its lifecycle to resumed before the tab is selected.
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        selectTab(home.get(), tab);
        return home;
    }

    static void selectTab(HomeActivity_ home, int tab) {
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(tab).select();
        // Idle runs the tab switch's pending work before callers look up the tab's views.
        idle();
    }

    static HomeActivity_ profileTab() {
        return homeTab(3).get();
    }

    @Test
    public void theAlipayIdMustMatchTwiceAndSurvivesAProfileEdit() throws Exception {
        final UserInfo user = PublishTest.signedIn();
        final HomeActivity_ home = profileTab();
        home.findViewById(R.id.btn_fragment_user_info_bind_zfb).performClick();
        answerBindDialog("alipay@example.com", "other@example.com");
        answerBindDialog("alipay@example.com", "alipay@example.com");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ali****om".equals(((TextView) home.findViewById(R.id.fragment_user_info_zfbid_text)).getText().toString());
            }
        });
        assertEquals("alipay@example.com", CustomApplication.getInstance().getUserInfo().getZfbId());

        home.finish();
        profileTab();
        Recorder recorder = new Recorder();
        // The update request sets only the user id and the nickname. The assert below checks that
        // the unset Alipay field does not clear the stored one.
        UpdateUserInfoRequest edit = new UpdateUserInfoRequest();
        edit.setUserId(user.getUserId());
        edit.setNickName("新名字");
        UserManager.getInstance().updateUserInfo(edit);
        recorder.await(UpdateUserInfoEvent.class);
        assertEquals("alipay@example.com", CustomApplication.getInstance().getUserInfo().getZfbId());
    }
}
