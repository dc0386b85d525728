/*
 * Shows a two-tab pager of MyWaitingPublishTaskFragment children, with tab titles from a string
 * array; each child gets this fragment's isPublish argument and its own tab index. init builds the
 * adapter and the two children once per instance, reattaches them whenever a new view is bound,
 * and opens on the secondCurrentPage tab. Selecting a tab calls scrollToMe on that child. A
 * scrollToMe call on this fragment reaches the first child, either at once or, if it came before
 * the views existed, through a flag that init clears after acting on it.
 */
package cn.minonor.shibei.app.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment.MyWaitingPublishTaskFragment;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment.MyWaitingPublishTaskFragment_;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;
import cn.minonor.shibei.widget.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.fragment_order_manage)
public class OrderManageFragment extends ShiBeiFragment {

    /**
     * Read by getPageTitle using the tab index, so it needs at least as many entries as
     * fragmentList holds, two here.
     */
    @StringArrayRes(R.array.second_order_manage_title)
    String[] secondOrderManageTitle;

    @ViewById(R.id.fragment_order_manage_tablayout)
    TabLayout tabLayout;
    @ViewById(R.id.fragment_order_manager_view_pager)
    ViewPager viewPager;

    SecondOrderManageAdapter adapter;
    @FragmentArg
    public boolean isPublish;
    List<MyWaitingPublishTaskFragment> fragmentList;

    @FragmentArg
    int secondCurrentPage;

    private boolean isFirstScrollToMe;

    /**
     * May be called before the views are bound. In that case only a flag is set, and init consumes
     * it. Otherwise the first child gets scrollToMe.
     */
    public void scrollToMe() {
        if (viewPager == null) {
            isFirstScrollToMe = true;
        } else {
            fragmentList.get(0).scrollToMe();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @AfterViews
    void init() {
        // The setup runs for each new view. The adapter and child list are made once per instance.
        if (viewPager.getAdapter() == null) {
            if (adapter == null) {
                adapter = new SecondOrderManageAdapter(getChildFragmentManager());
                fragmentList = new ArrayList<>();
                fragmentList.add(MyWaitingPublishTaskFragment_.builder().isPublish(isPublish).myPosition(0).build());
                fragmentList.add(MyWaitingPublishTaskFragment_.builder().isPublish(isPublish).myPosition(1).build());
            }

            viewPager.setAdapter(adapter);
            // A limit far above the two pages keeps both children created at all times, so neither
            // is rebuilt when the user switches tabs.
            viewPager.setOffscreenPageLimit(100);
            // The tabs are built from the adapter's page titles, so the adapter must be set first.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(secondCurrentPage);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position equals the fragmentList index because getItem returns
                    // fragmentList.get(position).
                    fragmentList.get(position).scrollToMe();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Runs after the adapter and current item are set, so a scrollToMe requested before
            // the views existed reaches the first child once.
            if (isFirstScrollToMe)
            {
                fragmentList.get(0).scrollToMe();
                isFirstScrollToMe=false;
            }
        }
    }

    /**
     * Serves pages straight from the outer fragmentList and title array, so the list must be
     * filled before the adapter is set on the pager.
     */
    class SecondOrderManageAdapter extends FragmentPagerAdapter {

        public SecondOrderManageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return secondOrderManageTitle[position];
        }
    }
}
