/*
 * Provides the sign-in and location helpers used by the other screen tests, and tests publishing
 * again from an earlier task. signedIn logs in a fresh phone on the backend, saves the user
 * through the core UserManager, then puts the device at a fixed GPS location. The test hands a
 * task to the publish screen through CustomApplication's temp store. It expects a failed Alipay
 * payment to lead to the waiting-pay order page, and checks that the unpaid task was stored.
 */
package cn.minonor.shibei.app.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.ManagersTest;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.business.pay.PayResult;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent;
import cn.minonor.shibei.core.user.UserManager;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserEntity;
import cn.minonor.shibei.data.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PublishTest extends AppTest {

    /**
     * Logs in by phone and keeps the user, as the login screen does; the device knows where it is.
     */
    public static UserInfo signedIn() throws Exception {
        UserEntity entity = ManagersTest.login(newPhone());
        // Only the id, phone and nickname are copied from the login result; the other UserInfo
        // fields keep their defaults.
        UserInfo info = new UserInfo();
        info.setUserId(entity.getUserId());
        info.setPhone(entity.getPhone());
        info.setNickName(entity.getNickName());
        UserManager.getInstance().saveUserInfo(info);
        at(30.5, 114.3);
        return info;
    }

    /**
     * The device is there.
     */
    public static void at(double latitude, double longitude) {
        // The fix is set as the last known GPS location on the shadow LocationManager, so code
        // that reads getLastKnownLocation for GPS sees it. No live location updates are sent.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void publishAgainStoresAnUnpaidTaskAndAFailedPaymentOpensTheWaitingList() throws Exception {
        UserInfo user = signedIn();
        // The nanoTime suffix makes the text unique, so it can be recognized when the task is read
        // back.
        String text = "再次发布 " + System.nanoTime();
        TaskDetail again = CustomApplication.getInstance().gson.fromJson("{\"news\":\"" + text
                + "\",\"money\":8.0,\"label\":\"2\",\"coordname\":\"食堂\",\"coordx\":30.5,\"coordy\":114.3}", TaskDetail.class);
        // The task itself goes into the temp store, and only its key "again" travels in the
        // intent.
        CustomApplication.getInstance().putTemp("again", again);
        Intent intent = PublishTaskActivity_.intent(RuntimeEnvironment.getApplication()).publishAgainKey("again").get();
        final PublishTaskActivity_ activity = Robolectric.buildActivity(PublishTaskActivity_.class, intent).setup().get();
        // A screen opened to publish again is expected to show the 24-hour time choice.
        assertEquals("从现在开始到24小时后", ((TextView) activity.findViewById(R.id.tv_fragment_publish_task_time)).getText().toString());

        Recorder recorder = new Recorder();
        activity.findViewById(R.id.btn_fragment_publish_task_confirm_publish).performClick();
        // Payment is expected to fail in this environment, and the failure is what sends the user
        // to the order screen.
        assertEquals(PayResult.Failure, recorder.await(AliPayResponseEvent.class).getEventData().getPayResult());
        // A one-element array lets the anonymous Callable store the intent it found, because Java
        // lets inner classes capture only final locals.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order screen starts some time after the pay response, so this is polled.
                // Each getNextStartedActivity call consumes the intent it returns.
                next[0] = Shadows.shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(OrderManageActivity_.class.getName(), next[0].getComponent().getClassName());
        assertEquals(OrderManageActivity.CurrentPage.WaitingPay, next[0].getSerializableExtra("currentPage"));

        // The first unpaid published task for the user must carry the text and label of the task
        // that was published again.
        TaskManager.getInstance().selectPublishTag(user.getUserId(), 1, "-1", 1);
        TaskDetail unpaid = recorder.await(SelectPublishTaskEvent.class).getEventData().getData().get(0);
        assertEquals(text, unpaid.getNews());
        assertEquals("2", unpaid.getLabel());
    }
}
