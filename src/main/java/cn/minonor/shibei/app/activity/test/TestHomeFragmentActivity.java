/*
 * Minimal test host that builds its layout in code and adds the home task list fragment, without
 * toolbar or tabs.
 */
package cn.minonor.shibei.app.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.minonor.shibei.app.fragment.HomePageFragment_1_2_;

/**
 * Hosts the home task list alone, for trying it.
 */
public class TestHomeFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A container needs a non-zero id for the fragment transaction to find it.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // After recreation the FragmentManager restores the fragment itself, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(container.getId(), HomePageFragment_1_2_.builder().build()).commit();
        }
    }
}
