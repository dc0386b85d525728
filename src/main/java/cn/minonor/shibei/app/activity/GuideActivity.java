/*
 * First-run guide screen whose start button records the installed version and a guide-seen flag in
 * ClientConfig, then opens the home screen and closes itself.
 */
package cn.minonor.shibei.app.activity;

import android.content.pm.PackageManager;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.core.config.ClientConfig;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * The first-run guide. Once seen for the installed version, the splash goes straight home.
 */
@EActivity(R.layout.activity_guide)
public class GuideActivity extends ShiBeiActivity {

    @Click(R.id.guide_start)
    void start() {
        try {
            // If the package can't be found only the version write is skipped; the guide flag
            // below is still stored.
            ClientConfig.putString("versionName", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ClientConfig.putString("aleadyGuide", "aleadyGuide");
        HomeActivity_.intent(this).start();
        // finish removes the guide so back from home does not return to it.
        finish();
    }
}
