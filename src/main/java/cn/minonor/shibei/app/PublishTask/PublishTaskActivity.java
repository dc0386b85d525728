/*
 * Screen for publishing a task: once views are bound it titles the toolbar, installs it as the
 * action bar and hosts the publish form fragment, handing it publishAgainKey so the fragment can
 * prefill from that stored task.
 */
package cn.minonor.shibei.app.PublishTask;

import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.PublishTask.fragment.PublishTaskFragment_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Publishes a task; publishAgainKey names a task kept with CustomApplication.putTemp to fill the form from.
 */
@EActivity(R.layout.activity_container)
public class PublishTaskActivity extends ShiBeiActivity {

    @Extra
    String publishAgainKey;

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle("发布任务");
        setSupportActionBar(toolbar);
        // The key is passed on as received; when the activity is started without the extra, the
        // fragment gets null.
        hostFragment(R.id.fragment_container, PublishTaskFragment_.builder().publishAgainKey(publishAgainKey).build());
    }
}
