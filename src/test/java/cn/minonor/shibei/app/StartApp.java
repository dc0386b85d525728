/*
 * Drives the app from its launcher screen through the screens it opens, saving a PNG of each. The
 * test fetches the backend and sets a last known GPS location, then repeats for up to five
 * screens: wait, run the main looper, save the screen, and build the next activity from the intent
 * the current one started. When a screen started nothing but shows a guide_start view, that view
 * is clicked to get the next intent. The loop stops early once no next activity is started.
 */
package cn.minonor.shibei.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import cn.minonor.shibei.app.activity.SplashActivity_;
import cn.minonor.shibei.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start with Robolectric as its host: the REST stand-in, a device location, then the
 * manifest's launcher activity and each activity it starts; a PNG of each screen goes to
 * target/screens/. Run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.3);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Activity activity = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            // Gives background work half a second before the looper runs, since the screen is
            // captured right after.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            save(activity, screen);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            View guideStart = activity.findViewById(R.id.guide_start);
            if (next == null && guideStart != null) {
                guideStart.performClick();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            // The next activity is built from the intent's component class name and receives that
            // intent as its starting intent.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that has no size yet
        // gets a 1 by 1 bitmap; the file name joins screen number and class, as in
        // target/screens/1-SplashActivity_.png.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
