/*
 * Displays the complaint notice page in a WebView. initData configures the view and loads
 * HttpUrls.AGREEMENT with the query id=2. initEvent installs a client that keeps followed links
 * inside the same view.
 */
package com.galnotro.vimatch.activity;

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
 * @ClassName: ComplaintsProcedureActivity
 * @Description: 投诉须知
 */
public class ComplaintsProcedureActivity extends BaseActivity {
    @BindView(R.id.wv_protocol)
    WebView wv_protocol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaints_procedure);

        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    private void initView() {
        setToolBarTitle("投诉须知");
        showContentView();
    }

    private void initData() {
        // Turns on JavaScript for scripted pages. The wide viewport plus overview mode fit the
        // page to the screen width, and SINGLE_COLUMN lays content out in one column.
        wv_protocol.getSettings().setJavaScriptEnabled(true);//支持js
        wv_protocol.getSettings().setSupportZoom(true);
        wv_protocol.getSettings().setUseWideViewPort(true);
        wv_protocol.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_protocol.getSettings().setLoadWithOverviewMode(true);

        wv_protocol.loadUrl(HttpUrls.AGREEMENT + "?id=2");
    }

    private void initEvent() {
        //链接在当前WebView内加载
        wv_protocol.setWebViewClient(new WebViewClient() {
            // Returning false from both overloads lets the WebView load the link itself instead of
            // handing it to another app. The String overload serves older API levels and the
            // WebResourceRequest overload serves newer ones.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return false;
            }
        });
    }
}
