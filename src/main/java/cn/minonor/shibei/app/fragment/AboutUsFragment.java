/*
 * Shows the fragment_about_us layout on the shared fragment base. Tapping the toolbar back button
 * finishes the whole hosting activity, not only this fragment.
 */
package cn.minonor.shibei.app.fragment;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_about_us)
public class AboutUsFragment extends ShiBeiFragment {


    @Click(R.id.toolbar_back)
    void backPressed() {
        getActivity().finish();
    }

}
