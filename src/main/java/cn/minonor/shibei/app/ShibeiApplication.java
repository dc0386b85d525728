/*
 * Provides the app-wide Application object, reachable statically through getInstance once onCreate
 * has run. It owns the single AMap location client that list screens such as the task preview
 * share, and it offers a login check and a Chinese-locale check.
 */
package cn.minonor.shibei.app;

import android.app.Activity;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;

import com.amap.api.location.AMapLocationClient;

import java.util.Locale;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.res.StringArrayRes;

@EApplication
public class ShibeiApplication extends CustomApplication {


    private static ShibeiApplication shibeiInstance;

    /**
     * Filled by AndroidAnnotations from the task_tag_random_image_url string array resource.
     */
    @StringArrayRes(R.array.task_tag_random_image_url)
    public String[] taskRandomImageUrl;

    private static AMapLocationClient aMapLocationClient;

    /**
     * Builds the shared client on demand if the attempt in onCreate failed or has not yet run.
     */
    public AMapLocationClient getaMapLocationClient() {
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(this);
        }
        return aMapLocationClient;
    }

    public boolean isLogined(){
        // A user record whose id is 0 counts as logged out, the same as having no record.
        return getUserInfo() != null && getUserInfo().getUserId() != 0;
    }

    public void showSureLoginDialog(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance answers even if the location client can't be built here
        // (getaMapLocationClient tries again).
        shibeiInstance = this;
        try {
            aMapLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, this).post();
        }
    }

    public static ShibeiApplication getInstance() {
        return shibeiInstance;
    }

    public boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // True for language codes ending in "zh", such as "zh" itself.
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }


}
