/*
 * Plain activity that only inflates activity_message_test as its content when created and has no
 * behaviour of its own.
 */
package cn.minonor.shibei.app.activity.test;

import android.app.Activity;
import android.os.Bundle;

import cn.minonor.shibei.app.R;

public class MessageTestActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_test);
    }
}
