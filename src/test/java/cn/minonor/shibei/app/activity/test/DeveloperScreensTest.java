/*
 * Exercises the developer screens reached from MainActivity_. These are its buttons that call the
 * backend and print into a message box, the buttons that open other screens, the upload and pay
 * demos, the login and share demo, and the test screens. Results arrive asynchronously, so
 * waitForText polls a text view until a piece shows up enough times. started clicks a button and
 * returns the class of the activity that the click launched.
 */
package cn.minonor.shibei.app.activity.test;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.activity.GuideActivity_;
import cn.minonor.shibei.app.activity.HomeActivity_;
import cn.minonor.shibei.app.activity.LoginActivity_;
import cn.minonor.shibei.app.activity.MainActivity_;
import cn.minonor.shibei.app.data.ManagersTest;
import cn.minonor.shibei.core.event.business.pay.PayResult;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent;
import cn.minonor.shibei.core.event.upload.UploadFileSuccessEvent;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.OauthVerifyResult;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeveloperScreensTest extends AppTest {

    /**
     * countMatches counts non-overlapping occurrences, and the box keeps what earlier calls
     * printed, so times is a running count. For example, a second "code":"1000" means the second
     * call has answered.
     */
    static void waitForText(final TextView view, final String part, final int times) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StringUtils.countMatches(view.getText().toString(), part) >= times;
            }
        });
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only its
     * own button's launch. A click that starts nothing makes it return null, and this line then
     * throws.
     */
    static String started(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFunctionListTalksToTheBackendAndOpensItsScreens() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView box = (TextView) main.findViewById(R.id.message_text_box);
        main.findViewById(R.id.test_rest_net).performClick();
        waitForText(box, "\"code\":\"1000\"", 1);
        main.findViewById(R.id.get_device_id).performClick();
        waitForText(box, "device_token", 1);
        // The device id button prints the token first and then answers with the second success
        // code.
        waitForText(box, "\"code\":\"1000\"", 2);
        main.findViewById(R.id.send_message).performClick();
        // With the type box empty, parsing the type fails and the message of the number format
        // error is printed.
        waitForText(box, "For input string", 1);
        ((EditText) main.findViewById(R.id.send_message_type)).setText("1");
        main.findViewById(R.id.send_message).performClick();
        // Type 1 parses, so the same button now answers with the third success code.
        waitForText(box, "\"code\":\"1000\"", 3);

        assertEquals(LoginFeatureActivity_.class.getName(), started(main, R.id.login_feature));
        assertEquals(TestRecyclerViewActivity.class.getName(), started(main, R.id.home_fragment));
        assertEquals(TestHomeFragmentActivity.class.getName(), started(main, R.id.fragment));
        assertEquals(GuideActivity_.class.getName(), started(main, R.id.guide));
        assertEquals(HomeActivity_.class.getName(), started(main, R.id.home_act));
        assertEquals(PublishTaskActivity_.class.getName(), started(main, R.id.publish_task));
        assertEquals(LoginActivity_.class.getName(), started(main, R.id.loginActivity));
    }

    @Test
    public void ossUploadsTheDemoFilesAndPayEndsUnpaid() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final Recorder recorder = new Recorder();
        // Opening the upload screen starts its demo uploads, which the recorder counts below.
        assertEquals(TestEventBusActivity.class.getName(), started(main, R.id.oss));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int uploaded = 0;
                // toArray copies the list, so counting does not walk it while events are still
                // being added.
                for (Object event : recorder.events.toArray()) {
                    if (event instanceof UploadFileSuccessEvent) uploaded++;
                }
                return uploaded == 2;
            }
        });
        assertTrue(recorder.last(UploadFileSuccessEvent.class).getEventData().getUrl().startsWith("file:"));

        main.findViewById(R.id.pay).performClick();
        // The pay button ends in a response event whose result is a failure.
        assertEquals(PayResult.Failure, recorder.await(AliPayResponseEvent.class).getEventData().getPayResult());
    }

    @Test
    public void loginFeaturesSignInAndShare() throws Exception {
        LoginFeatureActivity_ features = Robolectric.buildActivity(LoginFeatureActivity_.class).setup().get();
        Recorder recorder = new Recorder();
        features.findViewById(R.id.qq_login).performClick();
        boolean gotInfo = false;
        // The events are read right after the click without waiting, so the sign-in response must
        // already be posted by then.
        for (Object event : recorder.events) {
            gotInfo |= event instanceof DoOauthVerifyResponseEvent
                    && ((DoOauthVerifyResponseEvent) event).getVerifyResult() == OauthVerifyResult.GetOauthInfoSuccess;
        }
        assertTrue(gotInfo);
        features.findViewById(R.id.share_feature).performClick();
        features.findViewById(R.id.share_by_builder).performClick();
        features.findViewById(R.id.share_image).performClick();
        // The two shares are checked by the messages written under the UMSocialService tag.
        assertTrue(logged("UMSocialService", "来自外星的分享"));
        assertTrue(logged("UMSocialService", "-时贝-share--时贝-share-"));
    }

    @Test
    public void theTestScreensShowUserInfoDistanceAndAList() throws Exception {
        // Each login of a new phone makes one more user, so the loop stops as soon as a user id of
        // 50 or more exists.
        while (ManagersTest.login(newPhone()).getUserId() < 50) {
            // the event-bus screen asks for user 50
        }
        TestEventBusActivity eventBus = Robolectric.buildActivity(TestEventBusActivity.class).setup().get();
        TextView result = (TextView) eventBus.findViewById(R.id.test_update_user_info_result);
        eventBus.findViewById(R.id.test_calc_distance).performClick();
        assertEquals("963.7485", result.getText().toString());
        eventBus.findViewById(R.id.test_update_user_info).performClick();
        // The result is matched as a substring, so whatever follows the user id does not matter.
        waitForText(result, "1000---1---成功---50---", 1);

        TestRecyclerViewActivity list = Robolectric.buildActivity(TestRecyclerViewActivity.class).setup().get();
        list.findViewById(R.id.test_add_data_fab).performClick();
        // One tap on the button adds one row to the empty list.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.test_recycler_view_01)).getAdapter().getItemCount());
        // The message test screen only has to start without throwing.
        Robolectric.buildActivity(MessageTestActivity.class).setup();
    }
}
