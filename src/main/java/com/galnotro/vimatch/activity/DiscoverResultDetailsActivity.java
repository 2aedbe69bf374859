/*
 * Shows a swipeable pager with one DiscoverResultDetailsFragment per search result, opening at the
 * tapped position, using the list, filters, location and page counter passed by
 * DiscoverResultActivity. When the last page is selected, or the pager opens on it, getUserData
 * fetches the next page of the same search and adds a fragment per returned item. isLoading
 * prevents overlapping requests. MyAdapter reads mShowFragment directly, so each change to that
 * list is followed by notifyDataSetChanged.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.DiscoverPageBean;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.fragment.DiscoverResultDetailsFragment;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverResultDetailsActivity extends BaseActivity {
    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;

    private MyAdapter mAdapter;
    /**
     * Single source for the pager: index i holds the fragment for result i, and it only ever
     * grows.
     */
    private List<Fragment> mShowFragment = new ArrayList<>();
    private float searchScore;
    private int searchTyrant;
    private float notSeachScore;
    private int notSearchTyrant;
    private double latitude;
    private double longitude;
    /**
     * Next page to request, from the Intent (default 1), incremented only when a page returns
     * items.
     */
    private int index;
    /**
     * Set before a request is sent and cleared in onFinish whatever the outcome.
     */
    private boolean isLoading;//下一页加载中


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_result_details);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        //设置标题
        setToolBarTitle("发现");
        showContentView();
    }

    private void initData() {
        index = getIntent().getIntExtra("index", 1);
        searchScore = getIntent().getFloatExtra("searchScore", 0);
        searchTyrant = getIntent().getIntExtra("searchTyrant", 0);
        notSeachScore = getIntent().getFloatExtra("notSeachScore", 0);
        notSearchTyrant = getIntent().getIntExtra("notSearchTyrant", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        ArrayList<DiscoverResultBean> mShowListDatas = (ArrayList<DiscoverResultBean>) getIntent().getSerializableExtra("mShowListDatas");
        int position = getIntent().getIntExtra("position", 0);
        // A missing or empty list leaves the pager empty; then position 0 never equals size - 1
        // (which is -1), so no request is made.
        if (mShowListDatas != null && mShowListDatas.size() != 0) {
            for (DiscoverResultBean dr : mShowListDatas) {
                mShowFragment.add(DiscoverResultDetailsFragment.newInstance(dr));
            }
            // The limit equals the number of pages, so fragments swiped out of view are kept
            // rather than destroyed.
            vp_fragment.setOffscreenPageLimit(mShowListDatas.size());
        }
        mAdapter = new MyAdapter(getSupportFragmentManager());
        vp_fragment.setAdapter(mAdapter);
        // The page listener is added later in initEvent, so opening on a page does not fire
        // onPageSelected; the check below covers opening on the last one. E.g. 30 results tapped
        // at 29 gives 29 == 30 - 1 and fetches the next page.
        vp_fragment.setCurrentItem(position);
        if (position == mShowFragment.size() - 1) {
            getUserData();
        }
    }

    private void initEvent() {
        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page triggers the next fetch, e.g. selecting position 29 of 30
                // pages.
                if (position == mShowFragment.size() - 1) {
                    getUserData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //获取用户数据
    private void getUserData() {
        // Returning while a request is in flight keeps repeated selections of the last page from
        // requesting the same pageNum twice.
        if (isLoading) {
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams();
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
                DiscoverPageBean bean = JSON.parseObject(results, DiscoverPageBean.class);
                if (bean != null) {
                    ArrayList<DiscoverResultBean> items = bean.getItems();
                    if (items != null && items.size() != 0) {
                        // A non-empty page advances index and appends one fragment per item; the
                        // offscreen limit is raised to the new count so every page stays retained.
                        index++;
                        for (DiscoverResultBean discoverResultBean : items) {
                            mShowFragment.add(DiscoverResultDetailsFragment.newInstance(discoverResultBean));
                        }
                        // Needed because getCount reads the list size, which has just grown.
                        mAdapter.notifyDataSetChanged();
                        vp_fragment.setOffscreenPageLimit(mShowFragment.size());
                    }
                } else {
                    // A null parse shows the error view; an empty items list changes nothing.
                    showError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the flag after success or failure lets the next last-page selection try
                // again.
                isLoading = false;
            }
        });
    }

    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; FragmentPagerAdapter calls getItem only when no
            // fragment exists yet for that position.
            return mShowFragment.get(position);
        }

        @Override
        public int getCount() {
            return mShowFragment.size();
        }
    }
}
