/*
 * Walks the publish screen through every field in the order a user fills it: place from the map
 * screen, then price, tag, time, picture and description. It then publishes and reads the task
 * back from the backend. Opening the publish screen starts the map screen for a result; the test
 * plays that screen itself and passes its result back with receiveResult. One Recorder waits in
 * turn for the upload, the Alipay response and the query of published tasks.
 */
package cn.minonor.shibei.app.activity;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.minonor.shibei.app.AppTest;
import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.app.map.MapActivity_;
import cn.minonor.shibei.core.event.upload.UploadFileSuccessEvent;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserInfo;

import com.codetroopers.betterpickers.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class PublishFromScratchTest extends AppTest {

    static String text(PublishTaskActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        // Each call rereads the latest dialog, so after one dialog closes and another opens it
        // returns the new one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTaskTakesPlacePriceTagTimePictureAndTextThenWaitsForPayment() throws Exception {
        UserInfo user = PublishTest.signedIn();
        PublishTaskActivity_ publish = Robolectric.buildActivity(PublishTaskActivity_.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(publish);

        // place: the map screen answers 200 with the address typed there
        ShadowActivity.IntentForResult toMap = shadow.getNextStartedActivityForResult();
        // The map screen must be the first activity started for a result, right after setup.
        assertEquals(MapActivity_.class.getName(), toMap.intent.getComponent().getClassName());
        MapActivity_ map = Robolectric.buildActivity(MapActivity_.class, toMap.intent).setup().get();
        ((EditText) map.findViewById(R.id.map_address)).setText("东区食堂");
        map.findViewById(R.id.map_confirm).performClick();
        assertEquals(200, Shadows.shadowOf(map).getResultCode());
        // The map screen's result code 200 and its result intent are handed back to the publish
        // screen, which must then show the typed address.
        shadow.receiveResult(toMap.intent, 200, Shadows.shadowOf(map).getResultIntent());
        assertEquals("东区食堂", text(publish, R.id.tv_fragment_publish_task_location_text));

        // price
        publish.findViewById(R.id.tv_fragment_publish_task_price).performClick();
        // Idle lets the number picker fragment attach so it can be found by its "number_dialog"
        // tag.
        idle();
        DialogFragment picker = (DialogFragment) publish.getFragmentManager().findFragmentByTag("number_dialog");
        ((NumberPicker) picker.getView().findViewById(com.codetroopers.betterpickers.R.id.number_picker)).setNumber(12, null, null);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        assertEquals("12.0 ¥", text(publish, R.id.tv_fragment_publish_task_price));

        // tag and time
        publish.findViewById(R.id.tv_fragment_publish_task_tag).performClick();
        ((RadioButton) dialog().findViewById(R.id.dialog_choose_tag_xueba)).setChecked(true);
        // The "学霸" radio button is chosen here, and later the stored task's label is expected to
        // read "2".
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        publish.findViewById(R.id.tv_fragment_publish_task_time).performClick();
        ListView times = dialog().getListView();
        // Time choice position 1 is shown as "从现在开始到3小时后". The stored task's finish time minus its
        // start time is later expected to be 3 hours, within one minute.
        times.performItemClick(times.getChildAt(1), 1, 1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("学霸", text(publish, R.id.tv_fragment_publish_task_tag));
        assertEquals("从现在开始到3小时后", text(publish, R.id.tv_fragment_publish_task_time));
        // a tap that is cancelled changes nothing, and the dialog opens on the choice
        publish.findViewById(R.id.tv_fragment_publish_task_time).performClick();
        // Position 0 is picked and then cancelled, so on reopening the list must still have
        // position 1 checked and the label must be unchanged.
        times = dialog().getListView();
        times.performItemClick(times.getChildAt(0), 0, 0);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        publish.findViewById(R.id.tv_fragment_publish_task_time).performClick();
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("从现在开始到3小时后", text(publish, R.id.tv_fragment_publish_task_time));

        // picture: the chooser, the crop, then the upload
        File photo = picture(2400, 1200);
        publish.findViewById(R.id.iv_fragment_publish_task_image_1).performClick();
        // The Recorder is made before chooseAndCrop so it already listens when the upload
        // succeeds. The publish step must not start before the picture is uploaded.
        Recorder recorder = new Recorder();
        chooseAndCrop(publish, photo);
        recorder.await(UploadFileSuccessEvent.class);

        ((EditText) publish.findViewById(R.id.et_fragment_publish_task_description)).setText("帮我带一份午饭");
        publish.findViewById(R.id.btn_fragment_publish_task_confirm_publish).performClick();
        recorder.await(cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent.class);

        // The first task returned for the user is taken to be the one just published.
        TaskManager.getInstance().selectPublishTag(user.getUserId(), 1, "-1", 1);
        TaskDetail task = recorder.await(SelectPublishTaskEvent.class).getEventData().getData().get(0);
        assertEquals("帮我带一份午饭", task.getNews());
        assertEquals("2", task.getLabel());
        assertEquals("东区食堂", task.getCoordname());
        assertEquals(12.0, task.getMoney(), 0.001);
        assertEquals(3 * 3600000L, task.getFinishtime().getTime() - task.getStarttime().getTime(), 60000);
        // the picture is sent scaled down to fit 1080 x 540
        assertEquals(1080, android.graphics.BitmapFactory.decodeFile(Uri.parse(task.getPicList().get(0).getPicUrl()).getPath()).getWidth());
    }
}
