/*
 * Home screen with four tabs over one container: init builds the four page fragments once, adds
 * the tabs and routes tab selection to showPage, which adds or shows the chosen page and hides the
 * others in one transaction. A separate button opens the publish-task screen.
 */
package cn.minonor.shibei.app.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.design.widget.TabLayout;

import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.HomePageFragment_1_2_;
import cn.minonor.shibei.app.fragment.MyTaskFragment_1_2_;
import cn.minonor.shibei.app.fragment.SystemNoticeFragment_1_2_;
import cn.minonor.shibei.app.fragment.UserInfoFragment_1_2_;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The app's home: the task list, my tasks, messages and my profile as tabs, and the way to publish
 * a task.
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends ShiBeiActivity {

    /**
     * The order must match the pages array built in init, because a tab's position is used
     * directly as the index into pages.
     */
    static final String[] TAB_TITLES = {"首页", "我的任务", "消息", "我的"};

    @ViewById(R.id.home_tabs)
    TabLayout tabs;

    Fragment[] pages;

    @AfterViews
    void init() {
        // Built once per init and kept, so switching tabs keeps each page's state instead of
        // recreating it.
        pages = new Fragment[]{HomePageFragment_1_2_.builder().build(), MyTaskFragment_1_2_.builder().build(),
                SystemNoticeFragment_1_2_.builder().build(), UserInfoFragment_1_2_.builder().build()};
        for (String title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Only selection changes switch pages; unselect and reselect are left empty, so tapping
        // the current tab does nothing.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached after the tabs are added, so the first page is shown here
        // explicitly rather than through a selection callback.
        showPage(0);
    }

    /**
     * Each page is made once and then kept; only the chosen one shows.
     */
    void showPage(int position) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == position && !pages[i].isAdded()) {
                transaction.add(R.id.home_container, pages[i]);
            } else if (i == position) {
                transaction.show(pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        // All adds, shows and hides are committed together, so only one page is visible after the
        // switch.
        transaction.commit();
    }

    @Click(R.id.home_publish)
    void publish() {
        PublishTaskActivity_.intent(this).start();
    }
}
