/*
 * Shows the user agreement and privacy terms by loading a fixed server page into a WebView, with
 * JavaScript and zoom enabled and the page fitted to the screen width.
 */
package com.galnotro.vimatch.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.http.HttpUrls;

/**
 * description：用户协议及隐私条款界面
 */
public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.wv_protocol)
    WebView wv_protocol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        showContentView();
        setToolBarTitle("用户协议及隐私条款");
    }

    private void initData() {
        wv_protocol.getSettings().setJavaScriptEnabled(true);    //支持JS
        wv_protocol.getSettings().setSupportZoom(true);    //支持缩放
        wv_protocol.getSettings().setUseWideViewPort(true);    //自适应屏幕
        // Together with the wide viewport, overview mode starts the page zoomed out to screen
        // width, and single-column layout reflows its text.
        wv_protocol.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_protocol.getSettings().setLoadWithOverviewMode(true);

        // The query is fixed; nothing from the launching intent changes which page loads.
        String url = HttpUrls.AGREEMENT + "?id=1";
        wv_protocol.loadUrl(url);
    }

    private void initEvent() {
        // Both overloads, the old one and the one used from Android N on, return false, so
        // followed links load inside this WebView instead of being handed to another app.
        wv_protocol.setWebViewClient(new WebViewClient(){
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @TargetApi(android.os.Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }
}
