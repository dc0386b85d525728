package cn.minonor.shibei.app.fragment;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import org.androidannotations.annotations.EFragment;

/**
 * 我的响应
 */
@EFragment(R.layout.fragment_my_accept_task_1_2)
public class MyAcceptTaskFragment_1_2 extends ShiBeiFragment {

}
