/*
 * Shows the about page by titling the toolbar, installing it as the action bar and hosting a fresh
 * about fragment in the shared container layout after views are bound.
 */
package cn.minonor.shibei.app.activity;

import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.AboutUsFragment_;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * About the app; the fragment's own back button closes it.
 */
@EActivity(R.layout.activity_container)
public class AboutUsActivity extends ShiBeiActivity {

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle("关于我们");
        setSupportActionBar(toolbar);
        // A new fragment is built on each init, so nothing from an earlier instance is reused.
        hostFragment(R.id.fragment_container, AboutUsFragment_.builder().build());
    }
}
