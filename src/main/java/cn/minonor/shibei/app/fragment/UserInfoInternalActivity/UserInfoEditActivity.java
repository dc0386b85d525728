/*
 * Profile edit screen: after views are bound it titles the toolbar, installs it as the action bar
 * and hosts the edit fragment in the shared container layout.
 */
package cn.minonor.shibei.app.fragment.UserInfoInternalActivity;

import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.UserInfoEditFragment_;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Edits the profile.
 */
@EActivity(R.layout.activity_container)
public class UserInfoEditActivity extends ShiBeiActivity {

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle("编辑资料");
        setSupportActionBar(toolbar);
        hostFragment(R.id.fragment_container, UserInfoEditFragment_.builder().build());
    }
}
