/*
 * Drives the home task list, the task detail screen, the phone binding screen and the task preview
 * adapter under Robolectric, against the backend the tests share. Tasks are made through
 * ManagersTest. openTasks has a fresh publisher publish tasks and pays each order so the tasks
 * turn open. closeOpenTasks has a signed-in user accept every open task near the publish spot
 * until none are left. Screens load their data asynchronously, so each test builds an activity and
 * then polls with waitUntil, awaitCount or awaitRow before asserting. A Recorder created ahead of
 * a call catches the event that call posts.
 */
package cn.minonor.shibei.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.Adapter.TaskPreviewAdapter;
import cn.minonor.shibei.app.activity.test.TestHomeFragmentActivity;
import cn.minonor.shibei.app.data.ManagersTest;
import cn.minonor.shibei.app.data.handler.recyclerviewclickevent.HomePageRecyclerViewClickEvent;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.GetOnlineTaskEvent;
import cn.minonor.shibei.app.fragment.HomePageFragment_1_2;
import cn.minonor.shibei.backend.Backend;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.user.UserManager;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserEntity;
import cn.minonor.shibei.data.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TasksTest extends AppTest {

    /**
     * Open tasks of a new publisher, oldest first.
     */
    List<String> openTasks(int count) throws Exception {
        UserEntity publisher = ManagersTest.login(newPhone());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The nanoTime suffix keeps each text unique across tests and runs on the shared
            // backend, so a row can be found by its text. The index i keeps the texts in publish
            // order, so texts.get(count - 1) is the newest.
            String text = "任务" + i + " " + System.nanoTime();
            // publish answers the pay order number, and only paying it moves the task from unpaid
            // to open, where the home list can see it.
            backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), text));
            texts.add(text);
        }
        return texts;
    }

    /**
     * Returns the latest dialog Robolectric recorded, read right after a click that shows one; the
     * cast assumes it is a support AlertDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeListsOpenTasksLoadsTheSecondPageAndRefreshesFromWhereTheDeviceIs() throws Exception {
        // Starting from no open tasks makes the list hold exactly the eleven below, so the page
        // counts hold; leftovers from other tests would shift them.
        closeOpenTasks(PublishTest.signedIn());
        // Eleven is one full page of ten plus a single row on the second page.
        final List<String> texts = openTasks(11);
        TestHomeFragmentActivity home = Robolectric.buildActivity(TestHomeFragmentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_home_page_1_2_recycler_view);
        awaitCount(list, 10);
        // The list is newest first, so the first page of ten runs from texts.get(10) down to
        // texts.get(1) and does not hold texts.get(0).
        awaitRow(list, R.id.item_home_page_task_description, texts.get(10));
        // Scrolling to the end asks for page two, which carries the oldest task.
        scrollToEnd(list);
        awaitRow(list, R.id.item_home_page_task_description, texts.get(0));
        // the empty third page keeps the rows
        Recorder recorder = new Recorder();
        // The recorder exists before this scroll so it catches the answer for the empty third
        // page. idle lets the main thread apply that answer before the count is read: the count
        // stays 11 and the empty view stays hidden.
        scrollToEnd(list);
        recorder.await(GetOnlineTaskEvent.class);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.home_empty_content_stub_view).getVisibility());
        // a tap while the list changes has no row
        new HomePageRecyclerViewClickEvent(list).setArg1(-1).post();
        // An arg1 of -1 is no adapter position, so the click handler must start no activity
        // instead of reading a row.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // Moves the device one unit in the first coordinate away from the 30.5, 114.3 where the
        // tasks were published, so the refreshed rows must show a distance worked out from the new
        // spot.
        PublishTest.at(31.5, 114.3);
        // The page is found at id android.R.id.content + 1, where the test activity is expected to
        // have placed it; the cast fails if another fragment sits there.
        HomePageFragment_1_2 page = (HomePageFragment_1_2) home.getFragmentManager().findFragmentById(android.R.id.content + 1);
        // A refresh starts again at page one, so the list drops back to ten rows before page two
        // is loaded once more.
        page.onRefresh();
        awaitCount(list, 10);
        View row = awaitRow(list, R.id.item_home_page_task_description, texts.get(10));
        assertTrue(((TextView) row.findViewById(R.id.item_home_page_task_distance_and_time_ago)).getText().toString().startsWith("11"));
        scrollToEnd(list);
        awaitRow(list, R.id.item_home_page_task_description, texts.get(0));

        // a new view of the page lists the rows again
        reattach(page);
        // The old RecyclerView belongs to the earlier view, so the list is looked up again before
        // waiting for rows.
        list = (RecyclerView) home.findViewById(R.id.fragment_home_page_1_2_recycler_view);
        awaitRow(list, R.id.item_home_page_task_description, texts.get(10));
    }

    /**
     * Empties the backend of open tasks near the publish spot by having the responder accept them
     * one query page at a time, until a query returns nothing. Each accepted task leaves the open
     * list, so the next round sees the next batch.
     */
    static void closeOpenTasks(UserInfo responder) throws Exception {
        Recorder recorder = new Recorder();
        while (true) {
            // Clearing first makes await return this round's answer rather than an event from an
            // earlier round.
            recorder.events.clear();
            TaskManager.getInstance().getOnlineTask(30.5, 114.3, "0", 1, 0);
            List<TaskDetail> open = recorder.await(GetOnlineTaskEvent.class).getEventData().getData();
            if (open.isEmpty()) {
                break;
            }
            for (TaskDetail task : open) {
                OrderListsTest.accept(responder.getUserId(), task.getNewsId());
            }
        }
    }

    @Test
    public void withNoOpenTaskTheHomeListShowsItsEmptyView() throws Exception {
        closeOpenTasks(PublishTest.signedIn());
        // After closeOpenTasks nothing is open, and the empty view only turns visible once the
        // online query answers, so the test polls for it.
        final TestHomeFragmentActivity home = Robolectric.buildActivity(TestHomeFragmentActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.home_empty_content_stub_view).getVisibility() == android.view.View.VISIBLE;
            }
        });
    }

    @Test
    public void theDetailShowsTheTaskAndAcceptingChecksLoginPhoneAndOwnership() throws Exception {
        UserInfo responder = PublishTest.signedIn();
        String text = openTasks(1).get(0);
        TestHomeFragmentActivity home = Robolectric.buildActivity(TestHomeFragmentActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_home_page_1_2_recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the list out in a tall box so rows that have arrived are bound as
                // children; getChildCount counts only laid-out rows.
                list.layout(0, 0, 480, 20000);
                return list.getChildCount() > 0;
            }
        });
        // Row 0 is the newest open task, which is the one just published because the list is
        // newest first.
        list.getChildAt(0).performClick();
        Intent detailIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ShowTaskDetailActivity_.class.getName(), detailIntent.getComponent().getClassName());

        // Once signed out, the first tap on the help button must ask to log in instead of
        // accepting.
        UserManager.getInstance().cleanUser();
        ShowTaskDetailActivity_ detail = Robolectric.buildActivity(ShowTaskDetailActivity_.class, detailIntent).setup().get();
        assertEquals(text, ((TextView) detail.findViewById(R.id.show_task_detail_description)).getText().toString());
        // The price, the place name and the share count come from the fixed values in
        // ManagersTest.publish and from a task nobody has shared yet.
        assertEquals("¥ 5.5", ((TextView) detail.findViewById(R.id.show_task_detail_task_price)).getText().toString());
        assertEquals("图书馆", ((TextView) detail.findViewById(R.id.show_task_detail_location_text)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.show_task_detail_share_count)).getText().toString());
        detail.findViewById(R.id.show_task_detail_button_i_want_help).performClick();
        assertEquals("现在去登录?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        // This user has an id but no phone, so confirming the dialog opens CommonActivity_, the
        // host the binding test below uses for its phone screen.
        UserInfo withoutPhone = new UserInfo();
        withoutPhone.setUserId(responder.getUserId());
        UserManager.getInstance().saveUserInfo(withoutPhone);
        detail = Robolectric.buildActivity(ShowTaskDetailActivity_.class, detailIntent).setup().get();
        detail.findViewById(R.id.show_task_detail_button_i_want_help).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CommonActivity_.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // With the full responder saved, a fresh detail screen accepts the task and shows the
        // success toast.
        UserManager.getInstance().saveUserInfo(responder);
        detail = Robolectric.buildActivity(ShowTaskDetailActivity_.class, detailIntent).setup().get();
        detail.findViewById(R.id.show_task_detail_button_i_want_help).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成功接下任务,快行动起来吧".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The button is enabled by hand so the second click reaches the handler. The task is
        // already taken, so the backend refuses it and the failure toast appears.
        detail.findViewById(R.id.show_task_detail_button_i_want_help).setEnabled(true);
        detail.findViewById(R.id.show_task_detail_button_i_want_help).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "失败了任务已被响应或不可响应".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void bindingAPhoneSavesItAndCloses() throws Exception {
        // A logged-in user without a phone opens the binding fragment, which CommonActivity_ finds
        // under the temp key bind given as its fragmentKey.
        UserInfo user = new UserInfo();
        user.setUserId(ManagersTest.login(newPhone()).getUserId());
        UserManager.getInstance().saveUserInfo(user);
        CustomApplication.getInstance().putTemp("bind", cn.minonor.shibei.app.fragment.BindPhoneFragment_.builder().build());
        Intent intent = CommonActivity_.intent(CustomApplication.getInstance()).toolBarTitle("验证手机").fragmentKey("bind").get();
        final CommonActivity_ bind = Robolectric.buildActivity(CommonActivity_.class, intent).setup().get();
        final String phone = newPhone();
        ((EditText) bind.findViewById(R.id.fragment_bind_phone_et_phone)).setText(phone);
        // The code is sent asynchronously, so the test waits until Backend.smsCode has one for
        // this phone and then types it in.
        bind.findViewById(R.id.fragment_bind_phone_button_get_yanzhengma).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.smsCode(phone) != null;
            }
        });
        ((EditText) bind.findViewById(R.id.fragment_bind_phone_et_yanzhengma)).setText(Backend.smsCode(phone));
        bind.findViewById(R.id.fragment_bind_phone_button_confirm).performClick();
        // Finishing is the sign that the bind went through; after that, the saved user info must
        // carry the new phone.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.isFinishing();
            }
        });
        assertEquals(phone, CustomApplication.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void aTaskWithoutPicturesIsATaskRowUnderTheBanner() {
        TaskPreviewAdapter adapter = new TaskPreviewAdapter(RuntimeEnvironment.getApplication());
        TaskDetail task = CustomApplication.getInstance().gson.fromJson("{\"news\":\"无图\",\"picExist\":0}", TaskDetail.class);
        // The banner takes position 0, so the single task without pictures lands at position 1 and
        // must get a different view type.
        adapter.addData(Collections.singletonList(task), 1);
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
