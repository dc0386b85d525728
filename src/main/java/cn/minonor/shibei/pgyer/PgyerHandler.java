/*
 * Connects the Pgyer crash, update and shake-feedback SDK to the application's event bus. start()
 * subscribes this handler to the bus and registers crash reporting for the whole application. From
 * then on, each onEvent overload handles one posted event type. Every created activity is
 * registered with the crash manager, and an activity whose class name contains "HomeActivity" is
 * also registered with the update manager. Resume registers shake feedback and pause unregisters
 * it, so the two events are expected in pairs.
 */
package cn.minonor.shibei.pgyer;

import android.app.Activity;
import android.content.Context;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.activity.ActivityOncreateEvent;
import cn.minonor.shibei.core.event.activity.ActivityOndestoryEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnpauseEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnresumeEvent;
import cn.minonor.shibei.core.event.activity.ActivityOnstopEvent;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.update.CheckUpdateEvent;
import cn.minonor.shibei.core.handler.StartHandler;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.update.PgyUpdateManager;

public class PgyerHandler implements StartHandler {
    boolean registerUpdateManager = false;

    @Override
    public void start() {
        startAndRegist();
    }

    private void startAndRegist() {
        CustomApplication.getInstance().getEventBus().register(this);
        PgyCrashManager.register(CustomApplication.getInstance());
    }

    private void registerUpdateManager(Activity activity) {
        PgyUpdateManager.register(activity);
    }


    public void onEvent(ActivityOncreateEvent event) {
        Activity activity = event.getEventData();
        // 注册蒲公英更新应用

        if (activity.getClass().getName().contains("HomeActivity")) {
            // The test is a substring match on the fully qualified class name, so any class whose
            // name contains it matches.
            PgyUpdateManager.register(activity);
        }
        PgyCrashManager.register(event.getEventData());

        if (registerUpdateManager) {
            registerUpdateManager = true;
        }
    }

    public void onEvent(ActivityOndestoryEvent ondestoryEvent) {

    }

    public void onEvent(ActivityOnstopEvent onstopEvent) {

    }

    public void onEvent(ActivityOnresumeEvent activityOnresumeEvent) {
        // The threshold is set again before every registration, on each resume.
        PgyFeedbackShakeManager.setShakingThreshold(1200);
        PgyFeedbackShakeManager.register(activityOnresumeEvent.getEventData(), false);

    }

    public void onEvent(ActivityOnpauseEvent onpauseEvent) {

        PgyFeedbackShakeManager.unregister();
    }


    public void onEvent(ReportCatchedExceptionEvent event) {
        // Falls back to the application when the event carries no context.
        final Context context = event.getContext() == null ? CustomApplication.getInstance() : event.getContext();
        PgyCrashManager.reportCaughtException(context, event.getEventData());
    }

    public void onEvent(CheckUpdateEvent event) {
        // Lets any poster of this event start an update check, not only the creation of the home
        // activity.
        PgyUpdateManager.register(event.getEventData());
    }
}
