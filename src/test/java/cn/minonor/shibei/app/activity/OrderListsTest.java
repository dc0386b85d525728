/*
 * Tests the order lists on the home screen's task tab and on the orders screen against the
 * backend. Users are signed in and tasks published through ManagersTest and PublishTest, marked
 * paid with backend.orderPaid and accepted through TaskManager, each text made unique with
 * System.nanoTime. The helpers find pager pages by the tag FragmentPagerAdapter gives them, lay a
 * list out until a row shows the task's text, and read task state back through TaskManager, whose
 * replies arrive as events a Recorder waits for. Button effects on a row are checked by polling
 * the task's tag until it reaches the expected value.
 */
package cn.minonor.shibei.app.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.ManagersTest;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.AcceptTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.GetTaskDetailEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserEntity;
import cn.minonor.shibei.data.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OrderListsTest extends AppTest {

    /**
     * The row showing the text in the list at page (0 waiting, 1 published, 2 accepted) and
     * position (0 current, 1 history).
     */
    static View row(OrderManageActivity_ orders, int page, int position, String text) throws Exception {
        return row(page(orders, page), position, text);
    }

    /**
     * The orders screen's page (0 waiting, 1 published, 2 accepted).
     */
    static Fragment page(OrderManageActivity_ orders, int page) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id, a
        // colon and the position, so page 1 ends in ":1"; a page the pager has not created yet
        // gives null.
        return orders.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_manage_viewpager + ":" + page);
    }

    /**
     * An OrderManageFragment's list at position (0 current, 1 history).
     */
    static Fragment list(Fragment outer, int position) {
        // The same lookup inside the outer page's child fragment manager, since the
        // current/history pager is nested in that fragment.
        return outer.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_order_manager_view_pager + ":" + position);
    }

    /**
     * The row showing the text in an OrderManageFragment's list at position (0 current, 1 history).
     */
    static View row(Fragment outer, int position, String text) throws Exception {
        // Both nested positions use the same list id and row layout, so one pair of ids finds the
        // list and the row's description.
        RecyclerView list = (RecyclerView) list(outer, position).getView().findViewById(R.id.my_waiting_publish_task_recycler_view);
        return awaitRow(list, R.id.item_my_task_description, text);
    }

    static String status(View row) {
        return ((TextView) row.findViewById(R.id.my_publish_task_status)).getText().toString();
    }

    /**
     * Uses the generated intent builder so the orders screen opens on the given page.
     */
    static OrderManageActivity_ orders(OrderManageActivity.CurrentPage page) {
        return orders(OrderManageActivity_.intent(RuntimeEnvironment.getApplication()).currentPage(page).get());
    }

    static OrderManageActivity_ orders(Intent intent) {
        return Robolectric.buildActivity(OrderManageActivity_.class, intent).setup().get();
    }

    /**
     * Asks TaskManager for the publisher's tasks with arguments 1, "0,1" and 1 and matches the
     * text against the reply's tasks; the Recorder exists before the request, so the reply cannot
     * be missed. Throws AssertionError carrying the text when nothing matches.
     */
    static long newsId(int publisherId, String text) throws Exception {
        Recorder recorder = new Recorder();
        TaskManager.getInstance().selectPublishTag(publisherId, 1, "0,1", 1);
        for (TaskDetail task : recorder.await(SelectPublishTaskEvent.class).getEventData().getData()) {
            if (text.equals(task.getNews())) {
                return task.getNewsId();
            }
        }
        throw new AssertionError(text);
    }

    static TaskDetail task(long newsId) throws Exception {
        Recorder recorder = new Recorder();
        // The id is narrowed to int for getTaskDetail; each call has its own Recorder, so no
        // earlier detail reply can be returned.
        TaskManager.getInstance().getTaskDetail((int) newsId);
        return recorder.await(GetTaskDetailEvent.class).getEventData().getData();
    }

    static void awaitTag(final long newsId, final int tag) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll fetches the task afresh through task(), a wait nested inside this one,
                // until its tag equals the expected value.
                return task(newsId).getTag() == tag;
            }
        });
    }

    static void accept(int responderId, long newsId) throws Exception {
        Recorder recorder = new Recorder();
        TaskManager.getInstance().acceptTask(responderId, newsId);
        // Waits for the accept reply so the task is accepted before any list is opened.
        recorder.await(AcceptTaskEvent.class);
    }

    static Fragment taskPage(HomeActivity_ home, int page) {
        // The home task tab's pages, used below as 0 unpaid, 1 published and 2 accepted.
        return home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_my_task_1_2_view_pager + ":" + page);
    }

    @Test
    public void theHomesTaskTabListsUnpaidPublishedAndAcceptedTasks() throws Exception {
        UserInfo user = PublishTest.signedIn();
        UserEntity other = ManagersTest.login(newPhone());
        String mine = "我发布的 " + System.nanoTime();
        String theirs = "我响应的 " + System.nanoTime();
        // Passing publish's result to orderPaid marks that order paid, so the task lists as
        // published; the third task below stays unpaid.
        backend.orderPaid(ManagersTest.publish(user.getUserId(), user.getPhone(), mine));
        backend.orderPaid(ManagersTest.publish(other.getUserId(), other.getPhone(), theirs));
        // The signed-in user accepts the other user's task, so it belongs on the accepted page.
        accept(user.getUserId(), newsId(other.getUserId(), theirs));
        String unpaid = "未付款的 " + System.nanoTime();
        ManagersTest.publish(user.getUserId(), user.getPhone(), unpaid);

        HomeActivity_ home = ProfileTest.homeTab(1).get();
        awaitRow((RecyclerView) taskPage(home, 0).getView().findViewById(R.id.fragment_my_waiting_pay_recycler_view), R.id.item_not_pay_task_description, unpaid);
        ViewPager pages = (ViewPager) home.findViewById(R.id.fragment_my_task_1_2_view_pager);
        // Changing page and idling lets the pager create that page's fragment before taskPage
        // looks it up by tag.
        pages.setCurrentItem(1);
        idle();
        assertEquals("等待中", status(row(taskPage(home, 1), 0, mine)));
        pages.setCurrentItem(2);
        idle();
        assertEquals("在进行", status(row(taskPage(home, 2), 0, theirs)));
        // Leaving for page 0 and coming back to page 2 checks that the accepted list still shows
        // the row after the pager moves away and back.
        pages.setCurrentItem(0);
        idle();
        pages.setCurrentItem(2);
        idle();
        assertEquals("在进行", status(row(taskPage(home, 2), 0, theirs)));

        // 我的响应 opened from the 我的 tab while the home's pages are alive
        pages.setCurrentItem(0);
        idle();
        // Tab 3 holds the jump_my_accept button; its started intent opens the orders screen, whose
        // page 2 must show the accepted task.
        ProfileTest.selectTab(home, 3);
        home.findViewById(R.id.jump_my_accept).performClick();
        OrderManageActivity_ orders = orders(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("在进行", status(row(orders, 2, 0, theirs)));
    }

    @Test
    public void publisherRowsCallOnceCancelConfirmAndPublishAgain() throws Exception {
        UserInfo publisher = PublishTest.signedIn();
        UserEntity responder = ManagersTest.login(newPhone());
        String accepted = "在进行的 " + System.nanoTime();
        String waiting = "等待中的 " + System.nanoTime();
        backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), accepted));
        backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), waiting));
        long acceptedId = newsId(publisher.getUserId(), accepted);
        long waitingId = newsId(publisher.getUserId(), waiting);
        accept(responder.getUserId(), acceptedId);

        // the home's 我的发布 lists stay alive under the orders screen
        ProfileTest.homeTab(1).pause().stop();
        OrderManageActivity_ orders = orders(OrderManageActivity.CurrentPage.ActivePublish);
        View acceptedRow = row(orders, 1, 0, accepted);
        assertEquals("在进行", status(acceptedRow));
        assertEquals("等待中", status(row(orders, 1, 0, waiting)));

        // The call button on an accepted row must start exactly one ACTION_DIAL to the responder's
        // number; the assertNull shows no second start was queued.
        acceptedRow.findViewById(R.id.btn_connect_to_ta).performClick();
        Intent dial = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + responder.getPhone(), dial.getDataString());
        assertNull(Shadows.shadowOf(orders).getNextStartedActivity());

        row(orders, 1, 0, waiting).findViewById(R.id.btn_cancel_task_now).performClick();
        // Cancelling the waiting task must bring its tag to 4 and confirming the accepted one must
        // bring it to 2; both are polled through the backend, not read from the screen.
        awaitTag(waitingId, 4);
        row(orders, 1, 0, accepted).findViewById(R.id.btn_confirm_to_completed).performClick();
        awaitTag(acceptedId, 2);

        // The cancelled task now lists under history (position 1), and its publish-again button
        // must open the publish screen.
        row(orders, 1, 1, waiting).findViewById(R.id.btn_publish_again).performClick();
        assertEquals(PublishTaskActivity_.class.getName(), Shadows.shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void responderRowsReportCompletionAppealWithTheTaskAndCancelTheAppeal() throws Exception {
        UserInfo responder = PublishTest.signedIn();
        UserEntity publisher = ManagersTest.login(newPhone());
        String text = "被响应的 " + System.nanoTime();
        backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), text));
        long newsId = newsId(publisher.getUserId(), text);
        accept(responder.getUserId(), newsId);

        OrderManageActivity_ orders = orders(OrderManageActivity.CurrentPage.ActiveAccept);
        View row = row(orders, 2, 0, text);
        assertEquals("在进行", status(row));
        // Confirm and appeal are tapped on the same row; the appeal opens an AlertDialog whose
        // text field is found by searching its view tree.
        row.findViewById(R.id.btn_confirm_to_completed).performClick();
        row.findViewById(R.id.btn_i_want_to_appeal).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("没有按时完成");
        // After the positive button, idle runs the queued work; the task must then reach tag 3
        // with the typed text as its appeal content and accept status 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitTag(newsId, 3);
        assertEquals("没有按时完成", task(newsId).getAppealContent());
        assertEquals(1, task(newsId).getAcceptStatus());

        // A fresh orders screen loads the task in its new state, so its row shows the appeal
        // status and a cancel button that must bring the tag back to 1.
        orders = orders(OrderManageActivity.CurrentPage.ActiveAccept);
        row = row(orders, 2, 0, text);
        assertEquals("申诉中", status(row));
        row.findViewById(R.id.btn_i_want_to_cancel).performClick();
        awaitTag(newsId, 1);
    }

    /**
     * Depth-first in child order: the view itself if it is an EditText, else the first EditText
     * below it, or null when there is none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Page 0 of the orders screen holds the unpaid list directly, with no nested pager.
     */
    static View waitingRow(OrderManageActivity_ orders, String text) throws Exception {
        RecyclerView list = (RecyclerView) page(orders, 0).getView().findViewById(R.id.fragment_my_waiting_pay_recycler_view);
        return awaitRow(list, R.id.item_not_pay_task_description, text);
    }

    @Test
    public void theWaitingListKeepsItsRowsWhenAHistoryListAnswersAndPaysOrCancels() throws Exception {
        UserInfo publisher = PublishTest.signedIn();
        String cancelled = "已取消的 " + System.nanoTime();
        ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), cancelled);
        Recorder cancel = new Recorder();
        // Asks for the publisher's tasks with filter "-1" and cancels the first task of that
        // reply; awaitCancelled then waits until the text lists under filter "4", so a history
        // list has a task to answer with.
        TaskManager.getInstance().selectPublishTag(publisher.getUserId(), 1, "-1", 1);
        TaskManager.getInstance().cancelTask(cancel.await(SelectPublishTaskEvent.class).getEventData().getData().get(0).getNewsId());
        awaitCancelled(new Recorder(), cancelled, publisher.getUserId());
        String text = "未付款的 " + System.nanoTime();
        ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), text);
        final OrderManageActivity_ orders = orders(OrderManageActivity.CurrentPage.WaitingPay);
        waitingRow(orders, text);

        final Recorder recorder = new Recorder();
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.order_manage_viewpager)).setCurrentItem(1);
        ((android.support.v4.view.ViewPager) page(orders, 1).getView().findViewById(R.id.fragment_order_manager_view_pager)).setCurrentItem(1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the current list's reply may come after the history list's
                for (Object reply : recorder.events.toArray()) {
                    if (reply instanceof SelectPublishTaskEvent && ((SelectPublishTaskEvent) reply).getArg1() == 1
                            && ((SelectPublishTaskEvent) reply).getArg2() == 1) {
                        return true;
                    }
                }
                return false;
            }
        });
        idle();
        // The row is found again after the replies, so it must still be in the unpaid list, and
        // its buttons come from the current view.
        View row = waitingRow(orders, text);

        row.findViewById(R.id.item_not_pay_btn_pay_task_now).performClick();
        // Paying must end with an Alipay response whose result is Failure; the test checks only
        // that this reply arrives with that result.
        assertEquals(cn.minonor.shibei.core.event.business.pay.PayResult.Failure,
                recorder.await(cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent.class).getEventData().getPayResult());
        row.findViewById(R.id.item_not_pay_btn_cancel_task_now).performClick();
        awaitCancelled(new Recorder(), text, publisher.getUserId());
    }

    static void awaitCancelled(final Recorder recorder, final String text, final int publisherId) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Clearing first makes await see only this poll's reply, since last() would
                // otherwise return an older reply that lacks the task.
                recorder.events.clear();
                // Each poll asks again for the publisher's tasks under filter "4" and returns true
                // once the text is among them.
                TaskManager.getInstance().selectPublishTag(publisherId, 1, "4", 1);
                for (TaskDetail task : recorder.await(SelectPublishTaskEvent.class).getEventData().getData()) {
                    if (text.equals(task.getNews())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void theWaitingAndPublishedListsLoadTheirSecondPageAndRefreshToTheFirst() throws Exception {
        UserInfo publisher = PublishTest.signedIn();
        // Eleven unpaid and eleven paid tasks: one more than the ten rows pageAndRefresh expects
        // on a first page.
        for (int i = 0; i < 11; i++) {
            ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), "未付款 " + i);
            backend.orderPaid(ManagersTest.publish(publisher.getUserId(), publisher.getPhone(), "已发布 " + i));
        }
        Recorder recorder = new Recorder();
        OrderManageActivity_ orders = orders(OrderManageActivity.CurrentPage.WaitingPay);
        // The unpaid list is checked first, then the published current list once the outer pager
        // is on page 1.
        pageAndRefresh(page(orders, 0), R.id.fragment_my_waiting_pay_recycler_view);

        ((ViewPager) orders.findViewById(R.id.order_manage_viewpager)).setCurrentItem(1);
        idle();
        Fragment outer = page(orders, 1);
        pageAndRefresh(list(outer, 0), R.id.my_waiting_publish_task_recycler_view);
        // one reply to each load-more, though the list stopped at its end twice
        int loadMores = 0;
        for (Object reply : recorder.events.toArray()) {
            // Counts replies whose getArg1() is 0 and getArg3() is 2 and expects exactly 2 across
            // both lists.
            if (reply instanceof SelectPublishTaskEvent && ((SelectPublishTaskEvent) reply).getArg1() == 0 && ((SelectPublishTaskEvent) reply).getArg3() == 2) {
                loadMores++;
            }
        }
        assertEquals(2, loadMores);

        // a new view of the published page lists the rows again
        reattach(outer);
        awaitCount((RecyclerView) list(outer, 0).getView().findViewById(R.id.my_waiting_publish_task_recycler_view), 11);
    }

    /**
     * The list of 11 rows shows 10, the 11th on a scroll to its end, page 1 again on a refresh and
     * the 11th again on the next scroll.
     */
    static void pageAndRefresh(Fragment page, int listId) throws Exception {
        // The fragment must implement SwipeRefreshLayout.OnRefreshListener, since it is cast to
        // one below; calling onRefresh directly skips the swipe gesture.
        RecyclerView list = (RecyclerView) page.getView().findViewById(listId);
        awaitCount(list, 10);
        // Two stops at the end in a row, yet the list must settle at exactly 11 rows.
        scrollToEnd(list);
        scrollToEnd(list);
        awaitCount(list, 11);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        awaitCount(list, 10);
        scrollToEnd(list);
        awaitCount(list, 11);
    }
}
