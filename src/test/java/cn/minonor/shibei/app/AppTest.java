/*
 * Shared helpers for the Robolectric tests: a base class that fetches the backend before each
 * test, polling waits that run the main looper until a condition holds, ways to lay out, scroll
 * and reattach lists and fragments, a picture maker, an answer to the picture chooser and crop,
 * and a recorder of events from the app's bus. Every await helper here is built on waitUntil, so
 * each shares its ten-second deadline and its rule of idling the main looper before each check.
 * Recorder instances register at construction, so they only see events posted afterwards.
 */
package cn.minonor.shibei.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.minonor.shibei.backend.Backend;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.backend.RestBackend;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Base of the tests that reach the backend: the REST stand-in runs, and waiting lets the main
 * looper deliver the answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected RestBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Runs before each test in subclasses, so tests can call the backend's own methods, such
        // as orderPaid, through this field.
        backend = Backend.get();
    }

    /**
     * Polls the condition every 20 ms for up to 10000 ms and fails the test with "timed out" if it
     * never returns true; an exception thrown by the condition ends the wait and propagates to the
     * caller.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the main looper's queued tasks before each check, so callbacks posted there by
            // background work have run by the time the condition looks.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Lays the list out until a row's text view shows the text, and answers that row.
     */
    public static View awaitRow(final RecyclerView list, final int textId, final String text) throws Exception {
        // One-element array so the anonymous Callable can hand the matching row back out; it is
        // read only after waitUntil returns, which happens only once a row matched.
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A RecyclerView creates child views only for rows inside its laid-out bounds, so
                // each poll lays it out 480 wide and 20000 tall to bind as many rows as fit, then
                // scans those children.
                list.measure(0, 0);
                list.layout(0, 0, 480, 20000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView shown = (TextView) list.getChildAt(i).findViewById(textId);
                    // The whole text must match exactly; the first matching child in layout order
                    // is the one returned.
                    if (text.equals(shown.getText().toString())) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Lays the list out until it holds that many rows.
     */
    public static void awaitCount(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 480, 20000);
                // Compares the adapter's item count, not the laid-out children, so it passes when
                // the adapter holds exactly count items.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Scrolls to the last row and stops there, as a person's fling does.
     */
    public static void scrollToEnd(RecyclerView list) {
        // With 11 rows this scrolls to position 10; setScrollState is not public in RecyclerView,
        // so reflection moves the state to dragging and then to idle, which is the change scroll
        // listeners receive when a real drag settles.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /**
     * Takes the fragment's view down and makes it anew, the fragment staying, as a back-stack
     * return does.
     */
    public static void reattach(Fragment fragment) {
        // Each commit is only queued, so executePendingTransactions runs the detach, which tears
        // down the fragment's view, before the attach is queued and run, which builds a new view
        // on the same fragment instance.
        FragmentManager manager = fragment.getFragmentManager();
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();
    }

    /**
     * True when any message logged under the tag contains the text as a substring; with nothing
     * logged for the tag it returns false.
     */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A picture of that size in the device's pictures folder.
     */
    public static File picture(int width, int height) throws Exception {
        // Every call writes the same file name, so a later call replaces the earlier picture;
        // mkdirs creates the pictures folder when it is missing.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "photo.png");
        // Fills the bitmap with one opaque colour and saves it as PNG, which is lossless, so the
        // quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    /**
     * Answers the screen's picture request: the chooser picks the photo (its first row is the
     * camera), the crop returns it as it is.
     */
    public static void chooseAndCrop(Activity host, File photo) throws Exception {
        // Order matters: the host must already have started the chooser for a result, the crop
        // request exists only after the chooser's result is delivered, and the cropped file must
        // be written before the crop's result is delivered.
        ShadowActivity shadow = Shadows.shadowOf(host);
        ShadowActivity.IntentForResult toChooser = shadow.getNextStartedActivityForResult();
        MultiImageSelectorActivity chooser = Robolectric.buildActivity(MultiImageSelectorActivity.class, new Intent(toChooser.intent)).setup().get();
        // Reaches the chooser's list as the first child of the first child of the content view, so
        // this depends on the chooser's layout; the click is at position 1 with id 1.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        files.performItemClick(null, 1, 1);
        // Hands the chooser's result intent back to the host as a RESULT_OK answer, which is what
        // makes the host start its crop request.
        shadow.receiveResult(toChooser.intent, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        ShadowActivity.IntentForResult toCrop = shadow.getNextStartedActivityForResult();
        // The crop request names its output file in EXTRA_OUTPUT; copying the photo to that path
        // leaves the file the host reads, and the result carries the same Uri back.
        Uri cropped = toCrop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileUtils.copyFile(photo, new File(cropped.getPath()));
        shadow.receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
    }

    public static void idle() {
        // Runs only the tasks already queued on the main looper, without waiting; work finishing
        // on other threads needs waitUntil instead.
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * A phone number no other test uses.
     */
    public static String newPhone() {
        // Appends eight zero-padded digits from System.nanoTime in microseconds modulo 10^8:
        // nanoTime 123456789012345 gives 123456789012 microseconds, remainder 56789012, so
        // "13956789012"; the digits cycle every 100 seconds.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /**
     * Keeps every event posted on the app's bus.
     */
    public static class Recorder {

        /**
         * Synchronized so the bus can add from another thread while the test reads; whole-list
         * scans copy with toArray, which the synchronized wrapper runs under its lock.
         */
        public final List<BaseEvent> events = java.util.Collections.synchronizedList(new ArrayList<BaseEvent>());

        public Recorder() {
            // Registering here means only events posted after new Recorder() are kept.
            CustomApplication.getInstance().getEventBus().register(this);
        }

        public void onEvent(BaseEvent event) {
            events.add(event);
        }

        /**
         * Scans from the newest event backwards, so the latest instance of the type wins; null
         * when none has been recorded.
         */
        public <T extends BaseEvent> T last(Class<T> type) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (type.isInstance(events.get(i))) {
                    return type.cast(events.get(i));
                }
            }
            return null;
        }

        /**
         * Returns as soon as any event of the type has been recorded since construction, including
         * one recorded before this call; callers that need a fresh reply clear events first, as
         * awaitCancelled does.
         */
        public <T extends BaseEvent> T await(final Class<T> type) throws Exception {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return last(type) != null;
                }
            });
            return last(type);
        }
    }
}
