package cn.minonor.shibei.app.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;
import cn.minonor.shibei.widget.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_task_1_2)
public class MyTaskFragment_1_2 extends ShiBeiFragment {

    @ViewById(R.id.fragment_my_task_1_2_tablayout)
    TabLayout tabLayout;

    @ViewById(R.id.fragment_my_task_1_2_view_pager)
    ViewPager viewPager;

    /**
     * Titles are matched to pages by index, so this order must follow the order in which init
     * fills fragmentList.
     */
    public String[] tablayoutTitleArray = new String[]{"待付款","我的发布","我的响应"};
    List<Fragment> fragmentList;
    MyPageAdapter myPageAdapter;
    @AfterViews
    public void init(){
        // Pages are built only together with the first adapter. Later runs of init attach that
        // same adapter again.
        if(myPageAdapter == null){

            if(fragmentList == null){
                fragmentList = new ArrayList<Fragment>();
            }
            fragmentList.add(MyWaitingPayFragment_.builder().build());
            fragmentList.add(OrderManageFragment_.builder().isPublish(true).build());
            fragmentList.add(OrderManageFragment_.builder().isPublish(false).build());
            myPageAdapter = new MyPageAdapter(getFragmentManager());
            // ViewPager calls onPageSelected for no page on first display, so the first is told here.
            ((MyWaitingPayFragment) fragmentList.get(0)).scrollToMe();
        }
        // Every page stays alive, as on the orders screen, so a page's view set up once is kept.
        // Set before the adapter: with one, the limit lays pages out while the fragment manager
        // is still busy with this fragment.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(myPageAdapter);
        // Each page's list loads when the page is first selected, as on the orders screen.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((MyWaitingPayFragment) fragmentList.get(0)).scrollToMe();
                } else {
                    ((OrderManageFragment) fragmentList.get(position)).scrollToMe();
                }
            }
        });
        // setupWithViewPager reads tab titles from getPageTitle, so the pager needs its adapter
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }


    private class MyPageAdapter extends FragmentPagerAdapter{

        public MyPageAdapter(FragmentManager fm) {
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
            return tablayoutTitleArray[position];
        }
    }

}
