/*
 * Hosts two tabbed pages, "当前" (current) and "历史" (history), in a ViewPager linked to a TabLayout.
 * Each page is a MyWaitingPublishTaskFragment built with the same isPublish argument. The two
 * static maps give each task status label a page index of 0 or 1, so other code can tell which tab
 * a status belongs on. Once the views are bound, initView builds the child list and adapter, then
 * tells whichever child gets selected to scroll to itself.
 */
package cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment.MyWaitingPublishTaskFragment;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment.MyWaitingPublishTaskFragment_;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;
import cn.minonor.shibei.widget.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_publish_task)
public class MyPublishTaskFragment extends ShiBeiFragment {

	@ViewById(R.id.my_publish_task_view_pager)
	ViewPager viewPager;

	MyAdapter myAdapter;
	
	@ViewById(R.id.my_publish_task_fragment_tablayout)
	TabLayout tabLayout;
	
	@FragmentArg
	boolean isPublish;
	/**
	 * Tab titles by position. Their count also sets how many child pages are built.
	 */
	public String[] publishTitleArray = new String[]{"当前", "历史"} ;
	ArrayList<MyWaitingPublishTaskFragment> fragmentList;

	/**
	 * Maps each status label to a page index. The five in-progress statuses map to 0 (the "当前"
	 * tab), and completed and cancelled map to 1 (the "历史" tab).
	 */
	public static Map<String, Integer> firstPageTaskStatusMap = new HashMap<String, Integer>();
	public static Map<String, Integer> secondTaskStatusMap = new HashMap<String, Integer>();
	static {
		String firstFragment = "未付款,等待中,在进行,申诉中,已延迟";
		String secondFragment = "已完成,已取消";
		for(String str : firstFragment.split(",")){
			firstPageTaskStatusMap.put(str, 0);
		}
		for(String str : secondFragment.split(",")){
			secondTaskStatusMap.put(str, 1);
		}
	}
	
	@AfterViews
	public void initView(){
		// Pages and adapter are built only on the first call. Later calls reuse them.
		if(myAdapter == null ){
			myAdapter = new MyAdapter(getFragmentManager());
			fragmentList = new ArrayList<MyWaitingPublishTaskFragment>();
			// One child per title, so two titles give two pages at fragmentList indexes 0 and 1.
			for(String s : publishTitleArray)
				fragmentList.add(MyWaitingPublishTaskFragment_.builder()
						.isPublish(isPublish).build());
			// fragmentList is filled before the adapter is attached, because getCount and getItem
			// read it directly.
			viewPager.setAdapter(myAdapter);
			// 100 is far above the page count of two, so both pages stay alive while switching
			// tabs.
			viewPager.setOffscreenPageLimit(100);//设置左右多可以缓存多少个viewpager 不设置就是间隔一个
			tabLayout.setupWithViewPager(viewPager);
			viewPager.setCurrentItem(0);//默认显示第一个
			// The page-change listener is only added below, so the first page is told to scroll to
			// itself here.
			fragmentList.get(0).scrollToMe();
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// position matches the fragmentList index, since the adapter serves pages in list
				// order.
				fragmentList.get(position).scrollToMe();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	/**
	 * Serves pages straight from fragmentList: position i is fragmentList entry i, titled
	 * publishTitleArray[i].
	 */
	private class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		// Returns total number of pages
		@Override
		public int getCount() {
			return fragmentList.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return publishTitleArray[position];
		}
	}

}
