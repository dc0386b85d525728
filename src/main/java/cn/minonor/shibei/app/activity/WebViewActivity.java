/*
 * Web page screen that loads the url extra into its WebView once views are bound; nothing else in
 * this class handles navigation or errors.
 */
package cn.minonor.shibei.app.activity;

import android.webkit.WebView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page at url.
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends ShiBeiActivity {

    @Extra
    String url;

    @ViewById(R.id.web_view)
    WebView webView;

    @AfterViews
    void init() {
        webView.loadUrl(url);
    }
}
