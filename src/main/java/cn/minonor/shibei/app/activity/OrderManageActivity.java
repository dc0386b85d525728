/*
 * Shows the user's orders as three pages in a ViewPager tied to a TabLayout: waiting payment, my
 * publications and my responses. The currentPage extra chooses both the starting outer page and
 * the inner sub-page that the two order-list fragments receive. init does the one-time setup after
 * views are injected: it fills fragmentList, attaches the adapter, which reads that list and the
 * title array, and wires the page listener. Then it selects the starting page. Each time a page is
 * selected, the action-bar title follows the tab, and the shown fragment is told through
 * scrollToMe.
 */
package cn.minonor.shibei.app.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.MyWaitingPayFragment;
import cn.minonor.shibei.app.fragment.MyWaitingPayFragment_;
import cn.minonor.shibei.app.fragment.OrderManageFragment;
import cn.minonor.shibei.app.fragment.OrderManageFragment_;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;
import cn.minonor.shibei.widget.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_order_manage)
public class OrderManageActivity extends ShiBeiActivity {
    @ViewById(R.id.order_manage_appbar)
    AppBarLayout appBarLayout;
    @ViewById(R.id.order_manage_toobar)
    Toolbar orderManageToolbar;
    @ViewById(R.id.order_manage_first_tablayout)
    TabLayout firstTablayout;
    @ViewById(R.id.order_manage_viewpager)
    ViewPager orderViewPager;

    @StringArrayRes(R.array.order_manage_title)
    String[] order_manage_titles;

    ActionBar actionBar;

    OrderViewPagerAdapter adapter;
    List<Fragment> fragmentList;
    //第一个 viewPager 要呈现的page
    int firstPage;

    //第二个 viewPager 要呈现的 page
    int secondPage;

    @Extra
    CurrentPage currentPage = CurrentPage.WaitingPay;


    @AfterViews
    public void init() {
        orderManageToolbar.setTitle("订单管理");
        // The toolbar title is set before it becomes the support action bar. actionBar is kept
        // because onPageSelected retitles it later.
        setSupportActionBar(orderManageToolbar);

        actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Setup runs only while adapter is null, so a repeated init does not add the fragments
        // twice; the setCurrentItem call at the end still runs every time.
        if (adapter == null) {
            adapter = new OrderViewPagerAdapter(getFragmentManager());
            fragmentList = new ArrayList<>();


            //根据显示页面确定 显示哪一个 viewPager 和 显示 第几个页面
            switch (currentPage) {
                // Example: DeactiveAccept gives firstPage 2 and secondPage 1, which opens the
                // responses tab on its second inner page.
                case WaitingPay:
                    firstPage = 0;
                    secondPage = 0;
                    orderManageToolbar.setTitle("待付款");
                    break;
                case ActivePublish:
                    firstPage = 1;
                    secondPage = 0;
                    orderManageToolbar.setTitle("我的发布");
                    break;
                case DeactivePublish:
                    firstPage = 1;
                    secondPage = 1;
                    orderManageToolbar.setTitle("我的发布");
                    break;
                case ActiveAccept:
                    firstPage = 2;
                    secondPage = 0;
                    orderManageToolbar.setTitle("我的响应");
                    break;
                case DeactiveAccept:
                    firstPage = 2;
                    secondPage = 1;
                    orderManageToolbar.setTitle("我的响应");
                    break;
            }

            //待付款列表
            fragmentList.add(MyWaitingPayFragment_.builder().build());
            //我的发布列表
            fragmentList.add(OrderManageFragment_.builder().isPublish(true).secondCurrentPage(secondPage).build());
            //我响应的列表
            fragmentList.add(OrderManageFragment_.builder().isPublish(false).secondCurrentPage(secondPage).build());

            // The list is already filled here, because the adapter's getCount and getItem read
            // fragmentList directly.
            orderViewPager.setAdapter(adapter);
            // A limit of 100 is far above the three pages, so none of them is torn down when off
            // screen.
            orderViewPager.setOffscreenPageLimit(100);
            // onPageSelected is not raised when page 0 is selected while already current, so the
            // waiting-pay fragment is notified here directly.
            if (currentPage == CurrentPage.WaitingPay) {
                ((MyWaitingPayFragment) fragmentList.get(0)).scrollToMe();
            }

            orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Replaces the title chosen in the switch above with the tab title from
                    // order_manage_titles, then tells the shown fragment to scroll.
                    actionBar.setTitle(order_manage_titles[position]);
                    Fragment fragment = fragmentList.get(position);
                    if (fragment instanceof OrderManageFragment) {
                        OrderManageFragment orderManageFragment = (OrderManageFragment) fragment;
                        orderManageFragment.scrollToMe();
                        L.d(OrderManageActivity.class, "position=" + position + " is publish=" + orderManageFragment.isPublish);
                    } else if (fragment instanceof MyWaitingPayFragment) {
                        ((MyWaitingPayFragment) fragment).scrollToMe();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            firstTablayout.setupWithViewPager(orderViewPager);
        }
        orderViewPager.setCurrentItem(firstPage);
    }

    //选中的 TabLayout 项
    public enum CurrentPage {

        WaitingPay,
        ActivePublish,
        DeactivePublish,
        ActiveAccept,
        DeactiveAccept;

        CurrentPage() {
        }
    }

    /**
     * Reads the enclosing activity's fragmentList and order_manage_titles; setupWithViewPager
     * takes the tab labels from getPageTitle.
     */
    class OrderViewPagerAdapter extends FragmentPagerAdapter {


        public OrderViewPagerAdapter(FragmentManager fm) {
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
            return order_manage_titles[position];
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen; super is still called afterwards.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
