/*
 * Lists system notifications in a pull-to-refresh RecyclerView, loading pages of 20 from the
 * server. Refresh resets to page one and replaces the list, while load-more appends the next page.
 * Tapping an item fetches its details, marks it read and opens NotificationDetalisActivity.
 * Leaving through back posts an EventBus event so a red-point indicator can be updated.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.refresh.AliFooter;
import com.galnotro.android.refresh.AliHeader;
import com.galnotro.android.refresh.RefreshView;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.NotificationAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.NotificationBean;
import com.galnotro.vimatch.bean.NotificationPageBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseActivity {
    @BindView(R.id.rv_refresh) RefreshView rv_refresh;
    @BindView(R.id.rv_content) RecyclerView rv_content;
    private NotificationAdapter mNotificationAdapter;
    private List<NotificationBean> mShowDatas = new ArrayList<>();
    /**
     * Page number for the next request. It starts at 1 and is advanced only after a page comes
     * back with items.
     */
    private int index = 1;
    /**
     * Chooses whether the next successful page replaces the list (true) or is appended (false). It
     * stays false after a load-more until the next pull-to-refresh.
     */
    private boolean isRefresh = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        setToolBarTitle("系统通知");
        rv_refresh.setType(RefreshView.Type.FOLLOW);
        //设置头部
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        //加载底部
        rv_refresh.setFooter(new AliFooter(mContext, false));
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext, R.color.line_color)));

    }
    private void initData() {
        // The adapter wraps mShowDatas itself, so later changes to that list only need
        // notifyDataSetChanged.
        if (mNotificationAdapter == null) {
            mNotificationAdapter = new NotificationAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mNotificationAdapter);
        } else {
            mNotificationAdapter.notifyDataSetChanged();
        }
        getNotification();
    }

    private void initEvent() {
        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging so the request asks for page 1 and the result replaces the current
                // items.
                index = 1;
                isRefresh = true;
                getNotification();
            }

            @Override
            public void onLoadmore() {
                // Keeps the current index, which already points past the last loaded page. For
                // example, after page 1 succeeds, index is 2, so load-more asks for page 2.
                isRefresh = false;
                getNotification();
            }
        });
        // Depends on initData having created the adapter first, so onCreate must call initData
        // before initEvent.
        mNotificationAdapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            NotificationBean bean=  mShowDatas.get(position);
            if (bean!=null){
                getNotificationDetails(bean);
            }
        }
    });
    }

    @Override
    protected void backClick() {
        // The event is posted before the base back handling runs.
        EventBusBean mEventBusBean=new EventBusBean();
        mEventBusBean.setUpadataInformRedPoint(true);
        EventBus.getDefault().post(mEventBusBean);
        super.backClick();
    }

    /**
     * 查询系统通知消息列表
     */

    private void getNotification() {
        RequestParams params = new RequestParams();
        // Page size and the current index are sent as form fields "pageSize" and "pageNum".
        params.addFormDataPart("pageSize", 20);
        params.addFormDataPart("pageNum", index);
        OkhttpUtil.post(HttpUrls.SYSTEM_NOTIFICATION, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // Stops both the refresh and load-more indicators whatever the response holds.
                rv_refresh.onFinishFreshAndLoad();
                NotificationPageBean bean = JSON.parseObject(results, NotificationPageBean.class);
                if (bean != null) {
                    List<NotificationBean> items = bean.getItems();
                    // An empty first page shows the no-data view. An empty later page only shows a
                    // toast that everything is loaded, leaving index unchanged so the same page is
                    // requested again next time.
                    if (items == null || items.size() == 0) {
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext, "全部数据加载完成");
                        }
                    } else {
                        // The index is incremented before the list is updated, so the next
                        // load-more asks for the following page.
                        index++;
                        showContentView();
                        // On refresh the old items are cleared only now, after a non-empty page
                        // has arrived, so a failed or empty refresh keeps the old list.
                        if (isRefresh) {
                            mShowDatas.clear();
                        }
                        mShowDatas.addAll(items);
                        mNotificationAdapter.notifyDataSetChanged();
                    }
                } else {
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                rv_refresh.onFinishFreshAndLoad();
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
    /**
     * 查询系统通知详情
     */

    private void getNotificationDetails(final NotificationBean bean) {
        RequestParams params = new RequestParams();
        // The notification's id is sent as "msgId" to fetch its full details.
        params.addFormDataPart("msgId", bean.getId());
        OkhttpUtil.post(HttpUrls.SYSTEM_NOTIFICATION_DETAILS, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // The tapped item is marked read locally (isRead "1") so the list redraws at once,
                // without waiting for a refresh.
                bean.setIsRead("1");
                mNotificationAdapter.notifyDataSetChanged();
                NotificationBean notificationBean = JSON.parseObject(results, NotificationBean.class);
                Intent intent=new Intent(mContext,NotificationDetalisActivity.class);
                // Passes the bean parsed from the detail response, not the list item, to the
                // detail screen.
                intent.putExtra("notificationBean",notificationBean);
                startActivity(intent);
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
