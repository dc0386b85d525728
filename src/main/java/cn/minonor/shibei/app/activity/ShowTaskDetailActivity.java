/*
 * Task detail screen: it titles the toolbar, installs it as the action bar and passes dataKey
 * unchanged to the detail fragment, which reads the stored task by that key.
 */
package cn.minonor.shibei.app.activity;

import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.ShowTaskDetailFragment_;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the task kept under dataKey (CustomApplication.putTemp).
 */
@EActivity(R.layout.activity_container)
public class ShowTaskDetailActivity extends ShiBeiActivity {

    @Extra
    String dataKey;

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle("任务详情");
        setSupportActionBar(toolbar);
        // Without the extra, dataKey is null and the fragment gets null.
        hostFragment(R.id.fragment_container, ShowTaskDetailFragment_.builder().dataKey(dataKey).build());
    }
}
