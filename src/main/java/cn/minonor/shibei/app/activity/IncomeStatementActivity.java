/*
 * Wallet screen: after views are bound it titles the toolbar, installs it as the action bar and
 * hosts the income statement fragment in the shared container layout.
 */
package cn.minonor.shibei.app.activity;

import android.support.v7.widget.Toolbar;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.IncomeStatementFragment_;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The wallet: finished tasks and their money.
 */
@EActivity(R.layout.activity_container)
public class IncomeStatementActivity extends ShiBeiActivity {

    @ViewById(R.id.container_toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {
        toolbar.setTitle("我的钱包");
        setSupportActionBar(toolbar);
        hostFragment(R.id.fragment_container, IncomeStatementFragment_.builder().build());
    }
}
