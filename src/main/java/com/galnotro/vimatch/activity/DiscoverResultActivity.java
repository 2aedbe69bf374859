/*
 * Shows a three-column grid of search results handed over by the launching Intent, and pages more
 * results from HttpUrls.SEARCH_FRIENDS. onCreate binds views, then runs initView, initData and
 * initEvent in that order. Pull-to-refresh restarts at page 1 and replaces the list, while
 * load-more appends the next page. The filter values, location and page counter read from the
 * Intent go out with every request. Tapping an item passes them, with the whole list and the
 * tapped position, to DiscoverResultDetailsActivity.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.galnotro.vimatch.adapter.DiscoverResultAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.DiscoverPageBean;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import java.util.ArrayList;

public class DiscoverResultActivity extends BaseActivity {
    @BindView(R.id.rv_refresh)
    RefreshView rv_refresh;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;


    private DiscoverResultAdapter mDiscoverResultAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter always sees the same list object.
     */
    private ArrayList<DiscoverResultBean> mShowDatas = new ArrayList<>();
    /**
     * Next page number to request: taken from the Intent's "index" (default 1), reset to 1 on
     * refresh and incremented only after a page returns items. E.g. launched with index 2, the
     * first load-more asks for page 2 and on success index becomes 3.
     */
    private int index = 1;
    /**
     * Tells the success handler whether to replace mShowDatas (true) or append to it (false); set
     * by the refresh listener just before each request.
     */
    private boolean isRefresh = true;
    /**
     * Filter values read once from the Intent, defaulting to 0, and sent unchanged with every page
     * request and to the details screen.
     */
    private float searchScore;
    private int searchTyrant;
    private float notSeachScore;
    private int notSearchTyrant;
    /**
     * Location read from the Intent (0 when missing), sent with each request and forwarded on item
     * click.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_result);
        // Binding must happen before initView, which uses rv_refresh and rv_content.
        ButterKnife.bind(this);
        initView();
        // initEvent registers a click listener on the adapter, so it must run after initData has
        // created it.
        initData();
        initEvent();
    }

    private void initView() {
        //设置标题
        setToolBarTitle("发现");

        //刷新组件参数设置
        rv_refresh.setType(RefreshView.Type.FOLLOW);
        // Header and footer supply the pull-down refresh and pull-up load-more indicators that
        // trigger the listener set in initEvent.
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        rv_refresh.setFooter(new AliFooter(mContext, false));

        //设置列表布局
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // Content is shown at once because the first page arrives through the Intent, not a
        // request.
        showContentView();
    }

    private void initData() {
        // Null when the extra is missing; the list then stays empty, but the adapter below is
        // still created so initEvent can attach its listener.
        ArrayList<DiscoverResultBean> discoverBeans = (ArrayList<DiscoverResultBean>) getIntent().getSerializableExtra("discoverBeans");
        if (discoverBeans != null) {
            mShowDatas.clear();
            mShowDatas.addAll(discoverBeans);
        }
        // The adapter is null on the first call, so it is created over mShowDatas; the else branch
        // only redraws an existing adapter.
        if (mDiscoverResultAdapter == null) {
            mDiscoverResultAdapter = new DiscoverResultAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mDiscoverResultAdapter);
        } else {
            mDiscoverResultAdapter.notifyDataSetChanged();
        }

        searchScore = getIntent().getFloatExtra("searchScore", 0);
        searchTyrant = getIntent().getIntExtra("searchTyrant", 0);
        notSeachScore = getIntent().getFloatExtra("notSeachScore", 0);
        notSearchTyrant = getIntent().getIntExtra("notSearchTyrant", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // With no "index" extra the counter starts at page 1.
        index = getIntent().getIntExtra("index", 1);
    }

    private void initEvent() {
        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks the next success as a replace, so the
                // handler clears old items first.
                index = 1;
                isRefresh = true;
                getUserData();
                rv_refresh.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more leaves index alone because it already holds the next unrequested page.
                isRefresh = false;
                getUserData();
            }
        });

        mDiscoverResultAdapter.setOnItemClickListener(new DiscoverResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DiscoverResultDetailsActivity.class);
                intent.putExtra("position", position);
                // The whole list goes along as a Serializable extra so the details pager can swipe
                // through the same results, opening at position.
                intent.putExtra("mShowListDatas", mShowDatas);
                intent.putExtra("searchScore", searchScore);
                intent.putExtra("searchTyrant", searchTyrant);
                intent.putExtra("notSeachScore", notSeachScore);
                intent.putExtra("notSearchTyrant", notSearchTyrant);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // Passing the counter lets the details screen continue from the next page this
                // screen has not yet loaded.
                intent.putExtra("index", index);
                startActivity(intent);
            }
        });
    }

    //获取用户数据
    private void getUserData() {
        RequestParams params = new RequestParams();
        // Pages are a fixed 30 items, and pageNum is the running counter.
        params.addFormDataPart("pageSize", 30);
        params.addFormDataPart("pageNum", index);
        params.addFormDataPart("searchScore", searchScore);
        params.addFormDataPart("searchTyrant", searchTyrant);
        params.addFormDataPart("notSeachScore", notSeachScore);
        params.addFormDataPart("notSearchTyrant", notSearchTyrant);
        params.addFormDataPart("latitude", latitude);
        params.addFormDataPart("longitude", longitude);

        OkhttpUtil.post(HttpUrls.SEARCH_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The indicator is stopped before parsing, so it also stops when the parse yields
                // null.
                rv_refresh.onFinishFreshAndLoad();
                DiscoverPageBean bean = JSON.parseObject(results, DiscoverPageBean.class);
                if (bean != null) {
                    ArrayList<DiscoverResultBean> items = bean.getItems();
                    // A non-empty page advances index for the next load-more; on refresh old items
                    // are cleared before the new ones are added.
                    if (items != null && items.size() != 0) {
                        index++;
                        showContentView();
                        if (isRefresh) {
                            mShowDatas.clear();
                        }
                        mShowDatas.addAll(items);
                        mDiscoverResultAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page on page 1 shows the no-data state; on a later page it
                        // means nothing is left, so a toast shows and the list is kept.
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext, "全部数据加载完成");
                        }
                    }
                } else {
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // On failure the indicator stops and the error view shows; index and list are
                // untouched, so a retry asks for the same page.
                rv_refresh.onFinishFreshAndLoad();
                showError();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog covers the whole request and is dismissed in onFinish.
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
