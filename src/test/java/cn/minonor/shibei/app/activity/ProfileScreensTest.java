/*
 * Robolectric tests drive the profile tab of the home screen, the profile edit screen, the wallet
 * screen and the message tab against AppTest's backend, and check both what the screens show and
 * what the server stores afterwards. Each test first sets the signed-in state, either by clearing
 * the core user or by signing in a fresh phone through PublishTest.signedIn, then builds a screen
 * with Robolectric and clicks its views. Server round trips are awaited in two ways: a Recorder is
 * made before a request and waits for the resulting event, or waitUntil polls a condition on the
 * screen.
 */
package cn.minonor.shibei.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.ManagersTest;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.FinishTaskEvent;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.UpdateUserInfoEvent;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.UserInfoEditActivity_;
import cn.minonor.shibei.app.widget.EditTextSwitcher;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UserEntity;
import cn.minonor.shibei.data.entity.UserInfo;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileScreensTest extends AppTest {

    /**
     * The cast to TextView throws ClassCastException if the id names another kind of view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one intent from the shadow's queue of started activities. An empty queue
     * gives null and then a NullPointerException. The class name is returned so asserts can
     * compare it with an Activity_.class.getName().
     */
    static String started(android.app.Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void awaitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected text is the receiver of equals, so a missing toast (null) keeps the
                // wait going instead of throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void loggedOutRowsAskToLogIn() {
        // This is the core UserManager, not the data-handler UserManager imported above; clearing
        // it leaves every row tapped while logged out.
        cn.minonor.shibei.core.user.UserManager.getInstance().cleanUser();
        HomeActivity_ home = ProfileTest.profileTab();
        for (int row : new int[]{R.id.jump_user_info_edit, R.id.jump_my_wallet, R.id.jump_wait_pay, R.id.jump_my_publish, R.id.jump_my_accept}) {
            home.findViewById(row).performClick();
            // The message is read from the latest dialog, so each row's click must itself show the
            // login prompt for its pass of the loop to hold.
            assertEquals("现在去登录?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void loggedInTheTabShowsTheBackendsProfileOpensItsRowsAndLogsOut() throws Exception {
        UserInfo user = PublishTest.signedIn();
        UpdateUserInfoRequest rename = new UpdateUserInfoRequest();
        rename.setUserId(user.getUserId());
        rename.setNickName("小王");
        // The Recorder is made before updateUserInfo so it is already listening when the
        // UpdateUserInfoEvent for the rename is posted.
        Recorder recorder = new Recorder();
        UserManager.getInstance().updateUserInfo(rename);
        recorder.await(UpdateUserInfoEvent.class);

        final HomeActivity_ home = ProfileTest.profileTab();
        // The renamed nickname is polled for rather than asserted at once; the phone is asserted
        // only after the name has appeared.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小王".equals(text(home, R.id.fragment_user_info_user_name));
            }
        });
        assertEquals(user.getPhone(), text(home, R.id.fragment_user_info_user_phone));

        home.findViewById(R.id.jump_wait_pay).performClick();
        Intent orders = Shadows.shadowOf(home).getNextStartedActivity();
        // The three order rows are told apart only by the "currentPage" extra: WaitingPay,
        // ActivePublish and ActiveAccept in turn.
        assertEquals(OrderManageActivity.CurrentPage.WaitingPay, orders.getSerializableExtra("currentPage"));
        home.findViewById(R.id.jump_my_publish).performClick();
        assertEquals(OrderManageActivity.CurrentPage.ActivePublish, Shadows.shadowOf(home).getNextStartedActivity().getSerializableExtra("currentPage"));
        home.findViewById(R.id.jump_my_accept).performClick();
        assertEquals(OrderManageActivity.CurrentPage.ActiveAccept, Shadows.shadowOf(home).getNextStartedActivity().getSerializableExtra("currentPage"));
        home.findViewById(R.id.jump_about_us).performClick();
        assertEquals(AboutUsActivity_.class.getName(), started(home));
        home.findViewById(R.id.jump_user_info_edit).performClick();
        assertEquals(UserInfoEditActivity_.class.getName(), started(home));
        home.findViewById(R.id.jump_my_wallet).performClick();
        assertEquals(IncomeStatementActivity_.class.getName(), started(home));
        home.findViewById(R.id.jump_check_update).performClick();
        // Check-update and feedback start no activity here, so they are checked through
        // logged(tag, message) entries.
        assertTrue(logged("UmengUpdateAgent", "update checked"));
        home.findViewById(R.id.jump_feed_back).performClick();
        assertTrue(logged("FeedbackAgent", "feedback opened"));
        home.findViewById(R.id.jump_clean_cache).performClick();
        // Pending work is run so the "清除完毕" toast exists before it is read.
        idle();
        assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());

        // Logout asks for confirmation first. The positive button must start the login screen,
        // reset the stored user id to 0 and finish the home activity.
        home.findViewById(R.id.btn_fragment_user_info_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity_.class.getName(), started(home));
        assertEquals(0, CustomApplication.getInstance().getUserInfo().getUserId());
        assertTrue(home.isFinishing());
    }

    @Test
    public void editingTheProfileSavesNameSexAndBirthdayAndAFailurePutsTheOldValueBack() throws Exception {
        PublishTest.signedIn();
        UserInfoEditActivity_ edit = Robolectric.buildActivity(UserInfoEditActivity_.class).setup().get();

        View name = edit.findViewById(R.id.ets_fragemnt_user_info_edit_name);
        // Clicking the switcher's text view switches it to editing. Done followed by focus loss
        // commits the name, after which the switcher is expected to show child index 1.
        name.findViewById(R.id.view_switcher_text_view).performClick();
        EditText nameInput = (EditText) name.findViewById(R.id.view_switcher_edit_text);
        nameInput.setText("阿明");
        nameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // the field loses its focus after Done
        nameInput.getOnFocusChangeListener().onFocusChange(nameInput, false);
        assertEquals(1, ((ViewSwitcher) name).getDisplayedChild());
        awaitToast("修改成功");
        assertEquals("阿明", CustomApplication.getInstance().getUserInfo().getNickName());
        // a switcher given its text in the layout keeps it
        assertEquals("未填写", new EditTextSwitcher(edit, Robolectric.buildAttributeSet().addAttribute(R.attr.ets_text, "未填写").build()).getTextResult());

        // The toast is reset so the next awaitToast cannot pass on the "修改成功" left by the name
        // edit.
        ShadowToast.reset();
        edit.findViewById(R.id.ll_fragment_user_info_edit_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = sex.getListView();
        // The second entry (position 1) of the sex list is chosen, and the user's stored sex is
        // expected to become 1.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitToast("修改成功");
        assertEquals(1, CustomApplication.getInstance().getUserInfo().getSex());

        ShadowToast.reset();
        edit.findViewById(R.id.ll_fragment_uer_info_edit_birthday).performClick();
        idle();
        // The date picker is looked up by its fragment tag after idle. Its earliest selectable
        // date must fall in January.
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("fragment_date_picker_name");
        Calendar earliest = Calendar.getInstance();
        earliest.setTimeInMillis(picker.getMinDate().getDateInMillis());
        assertEquals(Calendar.JANUARY, earliest.get(Calendar.MONTH));
        // The month argument is zero-based like Calendar's, so (1995, 5, 20) is 20 June, and the
        // server later returns "1995-06-20".
        picker.onDayOfMonthSelected(1995, 5, 20);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        awaitToast("修改成功");
        final int userId = CustomApplication.getInstance().getUserInfo().getUserId();
        Recorder recorder = new Recorder();
        // The user is read back from the backend, so the birthday and the earlier nickname are
        // proven saved on the server and not only in memory.
        UserManager.getInstance().obtainUserInfo(userId);
        UserInfo stored = recorder.await(cn.minonor.shibei.app.data.handler.user.event.ObtainUserInfoEvent.class)
                .getEventData().getData();
        assertEquals("1995-06-20", stored.getBirthDay());
        assertEquals("阿明", stored.getNickName());

        ((EditText) edit.findViewById(R.id.ets_fragemnt_user_info_edit_profession).findViewById(R.id.view_switcher_edit_text)).setText("学生");
        // The test posts an UpdateUserInfoEvent with null data and arg3 0 itself, in place of a
        // server reply. The screen must then show "修改失败" and put back the profession field's
        // earlier value, "".
        new UpdateUserInfoEvent(null).setArg3(0).post();
        idle();
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) edit.findViewById(R.id.ets_fragemnt_user_info_edit_profession).findViewById(R.id.view_switcher_edit_text)).getText().toString());
    }

    @Test
    public void aNewAvatarIsChosenCroppedUploadedAndSaved() throws Exception {
        final UserInfo user = PublishTest.signedIn();
        UserInfoEditActivity_ edit = Robolectric.buildActivity(UserInfoEditActivity_.class).setup().get();
        edit.findViewById(R.id.ll_fragment_user_info_edit_head_icon).performClick();
        // A 300 x 300 picture is chosen and cropped. The head icon saved locally must be a "file:"
        // URI and must match the one the backend returns.
        chooseAndCrop(edit, picture(300, 300));
        awaitToast("修改成功");
        assertTrue(CustomApplication.getInstance().getUserInfo().getHeadIcon().startsWith("file:"));
        Recorder recorder = new Recorder();
        UserManager.getInstance().obtainUserInfo(user.getUserId());
        assertEquals(CustomApplication.getInstance().getUserInfo().getHeadIcon(), recorder.await(
                cn.minonor.shibei.app.data.handler.user.event.ObtainUserInfoEvent.class).getEventData().getData().getHeadIcon());
    }

    @Test
    public void theWalletListsFinishedTasksAndTheirTotal() throws Exception {
        UserInfo responder = PublishTest.signedIn();
        // The publisher is a second account with its own fresh phone, so the signed-in user can
        // accept and finish the publisher's tasks.
        UserEntity publisher = ManagersTest.login(newPhone());
        for (int i = 0; i < 2; i++) {
            // The nanoTime suffix makes each task text unique, so newsId finds this task among any
            // others the publisher has.
            String text = "钱包 " + i + " " + System.nanoTime();
            backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), text));
            long newsId = OrderListsTest.newsId(publisher.getUserId(), text);
            OrderListsTest.accept(responder.getUserId(), newsId);
            Recorder recorder = new Recorder();
            // Each task is finished only after it is paid and accepted, and the loop waits for
            // FinishTaskEvent before the next one, giving two finished tasks.
            TaskManager.getInstance().finishTask(newsId);
            recorder.await(FinishTaskEvent.class);
        }
        final IncomeStatementActivity_ wallet = Robolectric.buildActivity(IncomeStatementActivity_.class).setup().get();
        final RecyclerView rows = (RecyclerView) wallet.findViewById(R.id.fragment_income_statement_recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The total is polled until it reads "11.0" for the two finished tasks, and the
                // list must then hold exactly their two rows.
                return "11.0".equals(text(wallet, R.id.fragment_income_statement_total_income));
            }
        });
        assertEquals(2, rows.getAdapter().getItemCount());
        // A repeated selectMyFinish query must leave the list at two rows rather than appending a
        // second copy.
        UserManager.getInstance().selectMyFinish(responder.getUserId());
        Recorder recorder = new Recorder();
        recorder.await(cn.minonor.shibei.app.data.handler.user.event.SelectMyFinishEvent.class);
        assertEquals(2, rows.getAdapter().getItemCount());

        // After the container fragment is reattached, the recycler view is looked up again, and it
        // must fill back up to the same two rows.
        reattach(wallet.getFragmentManager().findFragmentById(R.id.fragment_container));
        awaitCount((RecyclerView) wallet.findViewById(R.id.fragment_income_statement_recycler_view), 2);
    }

    static View firstMessage() throws Exception {
        // Tab index 2 is the message page.
        HomeActivity_ home = ProfileTest.homeTab(2).get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_system_notice_1_2_recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measure and layout are run inside the poll because a RecyclerView adds child
                // rows only during a layout pass; without one, getChildCount stays 0. The
                // 20000-pixel height leaves room for many rows.
                list.measure(0, 0);
                list.layout(0, 0, 480, 20000);
                return list.getChildCount() > 0;
            }
        });
        return list.getChildAt(0);
    }

    static String title(View message) {
        return ((TextView) message.findViewById(R.id.item_system_notice_title)).getText().toString();
    }

    @Test
    public void messagesAreTheUsersOrThePublicOnesAndReadAllOpensThePage() throws Exception {
        // While logged out, a message added for user id 0 is listed. Its read-all link opens
        // WebViewActivity with the message's address in the "url" extra.
        cn.minonor.shibei.core.user.UserManager.getInstance().cleanUser();
        String title = "公告 " + System.nanoTime();
        backend.addMessage(0, title, "欢迎使用", "about:blank");
        View first = firstMessage();
        assertEquals(title, title(first));
        first.findViewById(R.id.item_system_notice_read_all).performClick();
        Intent page = Shadows.shadowOf((android.app.Activity) first.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("about:blank", page.getStringExtra("url"));

        UserInfo user = PublishTest.signedIn();
        // Two messages are added for the signed-in user, and the second one added is expected as
        // the first row.
        backend.addMessage(user.getUserId(), "活动", "详情", "about:blank");
        backend.addMessage(user.getUserId(), "你的任务已被响应", "快去看看", null);
        first = firstMessage();
        assertEquals("你的任务已被响应", title(first));
        // a row without a page, shown in a row that had one, has no read-all
        RecyclerView list = (RecyclerView) first.getParent();
        // One holder is bound first to position 1, which has a page, and then to position 0, which
        // has none. This checks that binding sets read-all back to GONE instead of keeping the
        // earlier VISIBLE.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_system_notice_read_all).getVisibility());

        // a new view of the page lists the messages again
        HomeActivity_ home = (HomeActivity_) first.getContext();
        // pages[2] is the home screen's message fragment, matching tab index 2 above.
        reattach(home.pages[2]);
        awaitRow((RecyclerView) home.findViewById(R.id.fragment_system_notice_1_2_recycler_view), R.id.item_system_notice_title, "你的任务已被响应");
    }
}
