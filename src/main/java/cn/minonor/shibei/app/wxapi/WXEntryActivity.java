package cn.minonor.shibei.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 分享中微信回调，注意这里必须是这个名字
 */
public class WXEntryActivity extends WXCallbackActivity {
}
