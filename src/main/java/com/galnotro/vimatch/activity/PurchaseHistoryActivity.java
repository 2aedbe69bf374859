/*
 * Shows the user's consumption records as a paged list with pull-to-refresh and load-more. index
 * holds the next page number to request, and isRefresh says whether the next successful page
 * replaces mShowDatas or is appended to it. The refresh listener sets both before calling
 * purchaseHistory, which asks for 20 items per page. The adapter is created on the first non-empty
 * page and only notified after that.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.refresh.AliFooter;
import com.galnotro.android.refresh.AliHeader;
import com.galnotro.android.refresh.RefreshView;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.PurchaseHistoryAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.PurchaseHistoryBean;
import com.galnotro.vimatch.bean.PurchasePageBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class PurchaseHistoryActivity extends BaseActivity {
    @BindView(R.id.rv_refresh)
    RefreshView rv_refresh;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private PurchaseHistoryAdapter mPurchaseHistoryAdapter;
    private List<PurchaseHistoryBean> mShowDatas = new ArrayList<>();
    /**
     * Next page to fetch, starting at 1. It advances only after a page that has items, so an empty
     * or failed page is requested again on the next load-more.
     */
    private int index = 1;//页码
    /**
     * Read only when a page succeeds with items, deciding whether mShowDatas is cleared first.
     */
    private boolean isRefresh = true;//是否刷新

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("消费记录");
        rv_refresh.setType(RefreshView.Type.FOLLOW);
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        rv_refresh.setFooter(new AliFooter(mContext, false));
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext, R.color.line_color)));
    }

    private void initData() {
        purchaseHistory();
    }

    private void initEvent() {
        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and marks the result to replace the current rows.
                index = 1;
                isRefresh = true;
                purchaseHistory();
            }

            @Override
            public void onLoadmore() {
                // index is left as is, so load-more asks for the page after the last one that
                // returned items.
                isRefresh = false;
                purchaseHistory();
            }
        });
    }

    /***
     * 消费记录
     */
    private void purchaseHistory() {
        RequestParams params = new RequestParams();
        params.addFormDataPart("pageSize", 20);
        params.addFormDataPart("pageNum", index);
        OkhttpUtil.post(HttpUrls.CONSUME_RECORD, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The refresh header and footer are stopped first on both the success and the
                // error path, so neither spinner is left running.
                rv_refresh.onFinishFreshAndLoad();
                PurchasePageBean bean = JSON.parseObject(results, PurchasePageBean.class);
                if (bean != null) {
                    List<PurchaseHistoryBean> items = bean.getItems();
                    // An empty result on page 1 means there are no records at all; on a later page
                    // it means the end. For example, after two full pages index is 3, and an empty
                    // page 3 only shows a toast.
                    if (items == null || items.size() == 0) {
                        //无数据
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext, "全部数据加载完成");
                        }
                    } else {
                        //有数据
                        index++;
                        showContentView();
                        // Old rows are cleared only once the new page has arrived, so a failed
                        // refresh leaves the previous rows in mShowDatas.
                        if (isRefresh) {
                            mShowDatas.clear();
                        }
                        mShowDatas.addAll(items);
                        // The adapter is created lazily on the first page with items, which is
                        // also when rv_content first gets an adapter.
                        if (mPurchaseHistoryAdapter == null) {
                            mPurchaseHistoryAdapter = new PurchaseHistoryAdapter(mContext, mShowDatas);
                            rv_content.setAdapter(mPurchaseHistoryAdapter);
                        } else {
                            mPurchaseHistoryAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                rv_refresh.onFinishFreshAndLoad();
                // A failed request leaves index and mShowDatas unchanged, so the same page can be
                // retried.
                showError();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
