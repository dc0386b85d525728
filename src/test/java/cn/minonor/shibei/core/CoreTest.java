/*
 * Tests core pieces under Robolectric: how the signed-in user is stored and cleared, how upload
 * failures are reported, the scroll log view, reuse of a price picker header, recreating an
 * activity, registering subscribers through an event, and the events an activity posts.
 * AppTest.Recorder listens on the event bus from its creation. Each test therefore makes one
 * before the action and reads the last event of a type afterwards.
 */
package cn.minonor.shibei.core;

import android.app.Activity;
import android.shibei.com.core.R;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.activity.AboutUsActivity_;
import cn.minonor.shibei.core.callback.EventCallback;
import cn.minonor.shibei.core.callback.EventResponse;
import cn.minonor.shibei.core.config.ClientConfig;
import cn.minonor.shibei.core.event.activity.ActivityOncreateEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnresumeEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnpauseEvent;
import cn.minonor.shibei.core.event.fragment.FragmentOnresumeEvent;
import cn.minonor.shibei.core.event.manager.EventRegisterException;
import cn.minonor.shibei.core.event.manager.SubscriberRegisterEvent;
import cn.minonor.shibei.core.event.profile.OnProfileSignInEvent;
import cn.minonor.shibei.core.event.profile.OnProfileSignOffEvent;
import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.event.upload.UploadFileFailureEvent;
import cn.minonor.shibei.core.third.FileManager;
import cn.minonor.shibei.core.user.UserManager;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.widget.ScrollLogTextView;
import cn.minonor.yunfile.OssFileHandler;

import com.codetroopers.betterpickers.pricepicker.PricePickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void savedUserSurvivesARestartAndIsNotKeptAsPlainText() {
        AppTest.Recorder recorder = new AppTest.Recorder();
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setNickName("小明");
        UserManager.getInstance().saveUserInfo(user);
        assertNotNull(recorder.last(OnProfileSignInEvent.class));

        // Dropping the cached userInfo forces getUserInfo to read the user back from stored
        // config, as after a restart. The stored string must not contain the nickname as written.
        CustomApplication.getInstance().userInfo = null;
        assertEquals("小明", CustomApplication.getInstance().getUserInfo().getNickName());
        assertFalse(ClientConfig.getStringConfig(UserManager.USER_INFO, "").contains("小明"));

        // cleanUser posts a sign-off event carrying the old user, id 7. Afterwards getUserInfo
        // returns an empty user with id 0 rather than null.
        UserManager.getInstance().cleanUser();
        assertEquals(7, recorder.last(OnProfileSignOffEvent.class).getEventData().getUserId());
        assertEquals(0, CustomApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void uploadFailuresArePostedAndKeepTheFilesPath() throws Exception {
        AppTest.Recorder recorder = new AppTest.Recorder();
        // Uploading null posts a failure event with no file info.
        new OssFileHandler().upload(null);
        assertNull(recorder.last(UploadFileFailureEvent.class).getEventData());

        File file = File.createTempFile("photo", ".jpg");
        String handler = FileManager.OSS_FILE_HANDLER_CLASS;
        // The handler class is chosen by this static name, so a name that does not load makes
        // FileManager fail the upload. The finally restores the name because the field is shared
        // by every later test.
        FileManager.OSS_FILE_HANDLER_CLASS = "cn.minonor.yunfile.MissingFileHandler";
        try {
            FileManager.getInstance().upload(new FileInfo(file.getPath()));
        } finally {
            FileManager.OSS_FILE_HANDLER_CLASS = handler;
        }
        // The failure event hands back the file info marked UploadFailed, with the original path.
        FileInfo failed = recorder.last(UploadFileFailureEvent.class).getEventData();
        assertEquals(FileInfo.Status.UploadFailed, failed.getFileStatus());
        assertEquals(file.getPath(), failed.getFilePath());
    }

    @Test
    public void theLogViewTakesItsAttributesAndShowsWhatWasLoggedBeforeItWasShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set passes paddingTop 7px, which the view must apply.
        ScrollLogTextView log = new ScrollLogTextView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingTop, "7px").build());
        // This line is logged before the view is attached. After the main looper runs, it shows
        // with the line break logln puts before it, giving \r\n followed by the text.
        log.logln("已连接");
        activity.setContentView(log);
        ShadowLooper.idleMainLooper();
        assertEquals(7, log.getPaddingTop());
        assertEquals("\r\n已连接", ((TextView) log.findViewById(R.id.log_message_text_view)).getText().toString());
    }

    @Test
    public void aPricePickerShownAgainKeepsItsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView header = new TextView(activity);
        PricePickerBuilder picker = new PricePickerBuilder().setFragmentManager(activity.getFragmentManager())
                .setStyleResId(cn.minonor.shibei.app.R.style.BetterPickersDialogFragment_Light).setPickerHeader(header);
        picker.show();
        ShadowLooper.idleMainLooper();
        // A second show builds a new dialog fragment, and the same header view must end up inside
        // the new dialog's view rather than stay with the first.
        picker.show();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getFragmentManager().findFragmentByTag("number_dialog").getView(), header.getParent());
    }

    @Test
    public void aFragmentWithoutOnEventOpensAndOpensAgain() {
        ActivityController<AboutUsActivity_> controller = Robolectric.buildActivity(AboutUsActivity_.class).setup();
        // recreate destroys the activity and builds it again. A fragment without an onEvent method
        // must survive this with its toolbar back button in place.
        controller.recreate();
        assertNotNull(controller.get().findViewById(cn.minonor.shibei.app.R.id.toolbar_back));
    }

    @Test
    public void registerEventGoesThroughEventManagerAndASecondOneFails() {
        AppTest.Recorder subscriber = new AppTest.Recorder();
        // The Recorder registered itself when it was made, so it is unregistered first to let the
        // first register event succeed.
        CustomApplication.getInstance().getEventBus().unregister(subscriber);
        final List<Object> results = new ArrayList<>();
        EventCallback<Object> callback = new EventCallback<Object>() {
            @Override
            public void onResponse(EventResponse<Object> response) {
                results.add(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                results.add(t);
            }
        };
        SubscriberRegisterEvent first = new SubscriberRegisterEvent(subscriber);
        first.addEventCallback(callback);
        first.post();
        assertTrue(CustomApplication.getInstance().getEventBus().isRegistered(subscriber));
        SubscriberRegisterEvent second = new SubscriberRegisterEvent(subscriber);
        second.addEventCallback(callback);
        // The callbacks have run by the time the assertions read them. The first receives the
        // subscriber as its body; the second receives an EventRegisterException because the
        // subscriber is already registered.
        second.post();
        assertEquals(subscriber, results.get(0));
        assertTrue(results.get(1) instanceof EventRegisterException);
    }

    @Test
    public void anActivityPostsItsCreateEvent() {
        AppTest.Recorder recorder = new AppTest.Recorder();
        AboutUsActivity_ activity = Robolectric.buildActivity(AboutUsActivity_.class).setup().get();
        assertEquals(activity, recorder.last(ActivityOncreateEvent.class).getEventData());
        // Umeng analytics hears the sign-in, sign-off and page events from the start on
        CustomApplication.getInstance().getEventBus().unregister(recorder);
        for (Class<?> event : new Class<?>[]{OnProfileSignInEvent.class, OnProfileSignOffEvent.class,
                ActivityOnresumeEvent.class, FragmentOnresumeEvent.class, FragmentOnpauseEvent.class}) {
            assertTrue(CustomApplication.getInstance().getEventBus().hasSubscriberForEvent(event));
        }
    }
}
