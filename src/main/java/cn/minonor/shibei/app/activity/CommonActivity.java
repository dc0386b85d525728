/*
 * Generic host screen: the caller stores a fragment with CustomApplication and passes its key and
 * a title, and init shows that title on the toolbar and places the stored fragment in the
 * container.
 */
package cn.minonor.shibei.app.activity;

import android.app.Fragment;
import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a toolbar titled toolBarTitle over the fragment kept under fragmentKey (CustomApplication.putTemp).
 */
@EActivity(R.layout.activity_container)
public class CommonActivity extends ShiBeiActivity {

    @Extra
    String toolBarTitle;

    @Extra
    String fragmentKey;

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle(toolBarTitle);
        setSupportActionBar(toolbar);
        // The stored object must be an android.app.Fragment; anything else makes this cast throw
        // ClassCastException.
        hostFragment(R.id.fragment_container, (Fragment) CustomApplication.getInstance().getTemp(fragmentKey));
    }
}
