package cn.minonor.shibei.app;

import cn.minonor.shibei.backend.Backend;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.BaseEvent;
import cn.minonor.shibei.backend.RestBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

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
        backend = Backend.get();
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * A phone number no other test uses.
     */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /**
     * Keeps every event posted on the app's bus.
     */
    public static class Recorder {

        public final List<BaseEvent> events = java.util.Collections.synchronizedList(new ArrayList<BaseEvent>());

        public Recorder() {
            CustomApplication.getInstance().getEventBus().register(this);
        }

        public void onEvent(BaseEvent event) {
            events.add(event);
        }

        public <T extends BaseEvent> T last(Class<T> type) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (type.isInstance(events.get(i))) {
                    return type.cast(events.get(i));
                }
            }
            return null;
        }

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
