package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls. The activity WeChat answers to.
 */
public class WXCallbackActivity extends Activity {
}
