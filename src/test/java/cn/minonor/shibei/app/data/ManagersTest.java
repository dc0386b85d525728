/*
 * Calls the user, task and system managers directly, without any screen, against the backend. Each
 * manager call answers by posting an event, so a Recorder is created before the call and await
 * returns a recorded event of the asked type. login and publish are also used by the screen tests
 * to make users and tasks. The last test points the shared clients at a closed port to check how
 * calls report network failure.
 */
package cn.minonor.shibei.app.data;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.system.SystemManager;
import cn.minonor.shibei.app.data.handler.system.event.GetBannerEvent;
import cn.minonor.shibei.app.data.handler.system.event.ObtainSystemMessageEvent;
import cn.minonor.shibei.app.data.handler.task.event.AcceptTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.CountShareEvent;
import cn.minonor.shibei.app.data.handler.task.event.FinishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.GetOnlineTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.GetTaskDetailEvent;
import cn.minonor.shibei.app.data.handler.task.event.PublishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.PublisherCommentEvent;
import cn.minonor.shibei.app.data.handler.task.event.ResponserCommentEvent;
import cn.minonor.shibei.app.data.handler.task.event.SearchTaskListEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectAcceptTagEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectUserNewsEvent;
import cn.minonor.shibei.app.data.handler.task.event.TaskDelayEvent;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.BindPhoneEvent;
import cn.minonor.shibei.app.data.handler.user.event.OtherLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.PhoneLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.SendCodeEvent;
import cn.minonor.shibei.app.data.handler.user.event.SelectMyFinishEvent;
import cn.minonor.shibei.backend.Backend;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.data.entity.PublishTaskRequest;
import cn.minonor.shibei.data.entity.SelectUserNewsData;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserEntity;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManagersTest extends AppTest {

    /**
     * Logs in by phone with the code the backend sent, as the login screen does.
     */
    public static UserEntity login(final String phone) throws Exception {
        // The code is sent asynchronously, so the helper polls Backend.smsCode, which reads the
        // last code the backend stored for this phone.
        UserManager.getInstance().sendCode(phone);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.smsCode(phone) != null;
            }
        });
        // The recorder is created before phoneLogin so the login answer cannot arrive before
        // anyone listens.
        Recorder recorder = new Recorder();
        UserManager.getInstance().phoneLogin(phone, Backend.smsCode(phone));
        return recorder.await(PhoneLoginEvent.class).getEventData().getData();
    }

    /**
     * Publishes a task as the publish screen does and answers its pay order number.
     */
    public static String publish(int userId, String phone, String text) throws Exception {
        PublishTaskRequest request = new PublishTaskRequest();
        request.setUserid(userId);
        request.setPhone(phone);
        request.setNews(text);
        // These fixed values are what the screen tests query at and assert on the detail screen:
        // price 5.5, spot 30.5, 114.3, and the place name.
        request.setLabel("1");
        request.setMoney(5.5);
        request.setCoordx(30.5);
        request.setCoordy(114.3);
        request.setCoordname("图书馆");
        request.setStarttime(new Date());
        // The finish time is one hour after the start, 3600000 ms, which the delay test measures
        // against.
        request.setFinishtime(new Date(System.currentTimeMillis() + 3600000));
        request.setTimeNow(new Date());
        Recorder recorder = new Recorder();
        TaskManager.getInstance().publishTask(request);
        // The task stays unpaid until the caller passes this number to backend.orderPaid.
        return recorder.await(PublishTaskEvent.class).getEventData().getPayOrderNo();
    }

    @Test
    public void phoneLoginTakesTheSentCodeAndRefusesAWrongOne() throws Exception {
        String phone = newPhone();
        assertEquals(phone, login(phone).getPhone());

        Recorder recorder = new Recorder();
        // "000" is not the code that was sent, so the login is refused with the wrong-code message
        // instead of a user.
        UserManager.getInstance().phoneLogin(phone, "000");
        PhoneLoginEvent refused = recorder.await(PhoneLoginEvent.class);
        assertEquals("验证码错误", refused.getEventData().getMsg());
    }

    @Test
    public void aTaskIsUnpaidThenOpenThenAcceptedThenFinishedIntoIncome() throws Exception {
        UserEntity publisher = login(newPhone());
        UserEntity responder = login(newPhone());
        String text = "帮我取快递 " + System.nanoTime();
        String payOrderNo = publish(publisher.getUserId(), publisher.getPhone(), text);

        Recorder recorder = new Recorder();
        // A freshly published task is unpaid, which the "-1" filter and its tag of -1 show; get(0)
        // relies on the newest task coming first.
        TaskManager.getInstance().selectPublishTag(publisher.getUserId(), 1, "-1", 1);
        List<TaskDetail> unpaid = recorder.await(SelectPublishTaskEvent.class).getEventData().getData();
        assertEquals(text, unpaid.get(0).getNews());
        assertEquals(-1, unpaid.get(0).getTag());

        // Paying the order opens the task, so the online query at the publish spot returns it.
        backend.orderPaid(payOrderNo);
        TaskManager.getInstance().getOnlineTask(30.5, 114.3, "0", 1, 0);
        TaskDetail open = recorder.await(GetOnlineTaskEvent.class).getEventData().getData().get(0);
        assertEquals(text, open.getNews());

        TaskManager.getInstance().acceptTask(publisher.getUserId(), open.getNewsId());
        // A publisher may not accept their own task, so the backend answers with a message rather
        // than the success code.
        assertEquals("不能响应自己发布的任务", recorder.await(AcceptTaskEvent.class).getEventData().getMsg());
        // Without clearing, await would return the earlier refusal instead of the responder's
        // answer.
        recorder.events.clear();
        TaskManager.getInstance().acceptTask(responder.getUserId(), open.getNewsId());
        assertEquals("1000", recorder.await(AcceptTaskEvent.class).getEventData().getCode());

        // Finishing the task by its id pays the responder. Their finished list then totals 5.5,
        // the task's price, and its first row carries a filled-in finish time.
        TaskManager.getInstance().finishTask(open.getNewsId());
        assertEquals("1000", recorder.await(FinishTaskEvent.class).getEventData().getCode());
        UserManager.getInstance().selectMyFinish(responder.getUserId());
        SelectMyFinishEvent income = recorder.await(SelectMyFinishEvent.class);
        assertEquals(5.5, income.getEventData().getMoney(), 0.001);
        assertTrue(income.getEventData().getData().get(0).getFinishtime().startsWith("20"));
    }

    @Test
    public void taskCallsWithoutAScreenReachTheBackend() throws Exception {
        UserEntity publisher = login(newPhone());
        UserEntity responder = login(newPhone());
        String text = "无界面调用 " + System.nanoTime();
        backend.orderPaid(publish(publisher.getUserId(), publisher.getPhone(), text));
        Recorder recorder = new Recorder();
        // The unique text lets the search return this task as its first row.
        TaskManager.getInstance().searchTaskList(text);
        TaskDetail task = recorder.await(SearchTaskListEvent.class).getEventData().getData().get(0);
        assertEquals(text, task.getNews());
        // The id is narrowed to int because the calls below take an int.
        int newsId = (int) task.getNewsId();

        // The share count goes from 0 to 1, which the detail check below reads.
        TaskManager.getInstance().countShare(newsId);
        recorder.await(CountShareEvent.class);
        TaskManager.getInstance().acceptTask(responder.getUserId(), newsId);
        recorder.await(AcceptTaskEvent.class);
        // The delay is asked for after the task has been accepted.
        TaskManager.getInstance().taskDelay(newsId);
        assertEquals("1000", recorder.await(TaskDelayEvent.class).getEventData().getCode());
        TaskManager.getInstance().getTaskDetail(newsId);
        TaskDetail delayed = recorder.await(GetTaskDetailEvent.class).getEventData().getData();
        assertEquals(5, delayed.getTag());
        assertEquals(1, delayed.getShare());
        // Publish set a one-hour span of 3600000 ms. After the delay the span must exceed 86400000
        // ms, a full day, and the tag reads 5.
        assertTrue(delayed.getFinishtime().getTime() - delayed.getStarttime().getTime() > 24 * 3600 * 1000L);

        // Filtering the responder's accepted list by "5", the tag the delayed task now has, finds
        // the task.
        TaskManager.getInstance().selectAcceptTag(responder.getUserId(), "5");
        assertEquals(text, recorder.await(SelectAcceptTagEvent.class).getEventData().getData().get(0).getNews());
        TaskManager.getInstance().selectUserNews(publisher.getUserId());
        SelectUserNewsData news = recorder.await(SelectUserNewsEvent.class).getEventData().getData();
        assertEquals(publisher.getUserId(), news.getUser().getUserId());
        assertEquals(text, news.getNewsList().get(0).getNews());
        // Each side rates the other, and both comments must answer with the success code.
        TaskManager.getInstance().publisherComment(newsId, publisher.getUserId(), responder.getUserId(), 5, 5);
        assertEquals("1000", recorder.await(PublisherCommentEvent.class).getEventData().getCode());
        TaskManager.getInstance().responserComment(newsId, responder.getUserId(), publisher.getUserId(), 4, 5);
        assertEquals("1000", recorder.await(ResponserCommentEvent.class).getEventData().getCode());
        SystemManager.getInstance().getBanner();
        assertEquals("1000", recorder.await(GetBannerEvent.class).getEventData().getCode());
    }

    @Test
    public void callsThatFailOnTheNetworkStillPostTheirEvent() throws Exception {
        // every request goes to a closed port on this machine, as with no network
        Interceptor offline = new Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                // As an application interceptor it swaps the URL before any connection is made, so
                // connecting fails and proceed throws an IOException.
                return chain.proceed(chain.request().newBuilder().url("http://127.0.0.1:9/").build());
            }
        };
        List<OkHttpClient> clients = new ArrayList<>();
        // Three clients are wrapped: the application's retrofit_2 client and the private retrofit
        // field of each of the user and system managers, read by reflection.
        clients.add(CustomApplication.getInstance().retrofit_2.client());
        for (Object manager : new Object[]{UserManager.getInstance(), SystemManager.getInstance()}) {
            Field retrofit = manager.getClass().getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            clients.add(((Retrofit) retrofit.get(manager)).client());
        }
        for (OkHttpClient client : clients) {
            // Interceptors are added to the shared clients in place, so every call through them
            // goes offline until they are removed.
            client.interceptors().add(offline);
        }
        try {
            Recorder recorder = new Recorder();
            // All calls are fired together, and each posts its own event type, so the awaits below
            // can collect them in any order.
            UserManager.getInstance().phoneLogin(newPhone(), "1234");
            UserManager.getInstance().otherLogin(1, "openid", "小明", "");
            UserManager.getInstance().bindPhone(newPhone(), 1, "1234");
            UserManager.getInstance().sendCode(newPhone());
            SystemManager.getInstance().obtainSystemMessage(1, 1);
            for (Class<? extends BaseEvent> type : new Class[]{PhoneLoginEvent.class, OtherLoginEvent.class,
                    BindPhoneEvent.class, SendCodeEvent.class, ObtainSystemMessageEvent.class}) {
                BaseEvent failed = recorder.await(type);
                // A network failure reaches subscribers as an event with null data and the
                // exception's message, not as a thrown error.
                assertNull(failed.getEventData());
                assertEquals("Connection refused", failed.getMessage());
            }
        } finally {
            // Removing the interceptors in finally restores the shared singletons, so later tests
            // reach the backend even if an assertion here fails.
            for (OkHttpClient client : clients) {
                client.interceptors().remove(offline);
            }
        }
    }
}
