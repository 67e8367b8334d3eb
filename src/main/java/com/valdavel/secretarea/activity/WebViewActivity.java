/*
 * Shows a page, given by URL with an optional title, inside an in-app WebView.
 * startWebViewActivity packs both into intent extras, and init reads them back. init loads the
 * URL, or shows a toast and finishes when the URL is empty, then sets the title, configures the
 * WebView and logs a page-view event. When no title was passed, the page's own title fills the
 * title bar as it arrives.
 */
package com.valdavel.secretarea.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * webviewActivity统一使用他即可
 */

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.ctl_title)
    CommonTitleLayout mTitle;

    private String url;
    private String title;

    /**
     * Appended to the WebView's default user agent in configureWebView, giving the default string
     * followed by " BlackSecret".
     */
    private static String userAgentSuffix = " BlackSecret";//userAgent的末尾加上这个字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void init() {
        // Both fields stay null when the intent has no extras, and the empty check below then
        // treats the URL as a bad link.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString(IntentKeys.urlKey);
            title = getIntent().getExtras().getString(IntentKeys.titleKey);
        }
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            ToastUtil.showLongToastDefault("链接错误,请稍后重试!");
            // finish does not return from init, so the configuration and tracking below still run
            // for an empty URL.
            finish();
        }
        if (!StringUtils.isEmpty(title)) {
            mTitle.setTitle(title);
        }

        // Runs after loadUrl, so the user agent and clients are set on a WebView that already has
        // a load requested.
        configureWebView();
        trackPageView();
    }

    private void trackPageView() {
        Map<String, String> data = new HashMap<>();
        // source is the canonical class name of the activity before this one in ActivityStack, or
        // "" when there is none.
        data.put("source", ActivityStack.getPreviousActivity() != null ? ActivityStack.getPreviousActivity().getClass().getCanonicalName() : "");
        // Empty values are stored as "" so no null goes into the event map.
        data.put("URL", StringUtils.isEmpty(url) ? "" : url);
        data.put("title", StringUtils.isEmpty(title) ? "" : title);
        AnalyticsUtil.trackEventMap(this, data, AnalyticsEvents.appWebView);
    }

    /**
     * webview的一些配置
     */
    private void configureWebView() {

        WebSettings webSettings = mWebView.getSettings();

        // support js
        webSettings.setJavaScriptEnabled(true);
        // Builds on whatever agent string the WebView reports at this point; each call to
        // configureWebView appends the suffix again.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + userAgentSuffix);

        // 点击链接继续在当前WebView中处理,而不是跳转到浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false from both overloads means the WebView itself loads the new URL.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Checks the field, not the parameter that shadows it. A title from the intent
                // always wins, and otherwise each title the page reports replaces the last one.
                if (StringUtils.isEmpty(WebViewActivity.this.title)) {
                    mTitle.setTitle(title);
                }
            }
        });
        mWebView.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * 通过标题和url跳转到webview
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        // Extras use IntentKeys.urlKey and titleKey, the same keys init reads back.
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.urlKey, url);
        bundle.putString(IntentKeys.titleKey, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 通过url跳转到webview
     */
    public static void startWebViewActivity(Context context, String url) {
        // Passes "" as the title, which init treats as no title, so the page's own title is shown.
        startWebViewActivity(context, url, "");
    }


}
