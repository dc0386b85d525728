/*
 * Splash screen that, once its layout is set up, starts either the home screen or the guide and
 * then closes itself.
 */
package cn.minonor.shibei.app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.core.config.ClientConfig;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

@EActivity(R.layout.activity_splash)
@Fullscreen
public class SplashActivity extends ShiBeiActivity {

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void initView() {
        allDone();
    }

    @UiThread
    void allDone() {

        String versionName = ClientConfig.getStringConfig("versionName", "");
        String aleadyGuide = ClientConfig.getStringConfig("aleadyGuide", "");

        try {
            // Home opens only when the stored versionName matches the installed one and the
            // aleadyGuide value equals "aleadyGuide". Both default to "", so a first run always
            // goes to the guide.
            if (versionName.equals(getPackageManager().getPackageInfo(getPackageName(), 0).versionName) && aleadyGuide.equals("aleadyGuide")) {
                HomeActivity_.intent(this).start();
            } else {
                GuideActivity_.intent(this).start();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even after a NameNotFoundException, which then closes the splash without starting
        // another screen.
        finish();
    }
}
