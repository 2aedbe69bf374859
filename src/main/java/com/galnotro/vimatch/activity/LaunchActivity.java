/*
 * Runs the splash screen: a full-screen banner of launch images plus two buttons. On creation it
 * fits a banner adapter that loads each item into iv_img, then asks the server for launch images.
 * Returned image URLs fill the banner; an empty list, an error reply or a network failure falls
 * back to four bundled guide drawables instead. The start button adds this activity to stackList
 * and opens MobilePhoneActivity; the protocol text opens UserProtocolActivity.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.LaunchImageBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 闪屏页
 */

public class LaunchActivity extends BaseActivity {

    @BindView(R.id.banner_main_alpha)
    BGABanner banner_main_alpha;

    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    @BindView(R.id.bt_start)
    Button bt_start;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        //ButterKnife框架
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    private void initView() {
        // Hides the base toolbar so the banner fills the screen.
        setToolBarVisibility(View.GONE);
        showContentView();
    }

    private void initData() {
        // Items are typed Object because the banner is given either URL strings or Integer
        // drawable ids, and both are passed to ImageUtils.showImage unchanged.
        banner_main_alpha.setAdapter(new BGABanner.Adapter<View, Object> (){
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object url, int position) {
                ImageView iv_img = itemView.findViewById(R.id.iv_img);
                ImageUtils.showImage(mContext,url,iv_img);
            }
        });
        // Runs after the adapter is set, so data from the reply has an adapter to fill.
        getLaunch();
    }

    private void initEvent() {
        // Both views use this activity as listener, and onClick tells them apart by id.
        bt_start.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_start:
                // The activity is added to stackList before navigating and is not finished here,
                // so it stays in the back stack behind MobilePhoneActivity.
                stackList.add(this);//压栈处理
                startActivity(new Intent(mContext, MobilePhoneActivity.class));
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(mContext, UserProtocolActivity.class));
                break;
        }
    }

    private void getLaunch() {
        RequestParams params = new RequestParams();
        // Sends number=5; the client does not cap the count and shows every entry the reply holds.
        params.addFormDataPart("number", 5);
        OkhttpUtil.post(HttpUrls.APP_LAUNCH, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                List<LaunchImageBean> list = JSON.parseArray(results, LaunchImageBean.class);
                // An empty or unparsable-to-list reply is routed through onError with code "0", so
                // it shows the same local images as a server error.
                if(list == null || list.size() == 0){
                    onError("0", results);//没有配置启动图时用本地图片
                    return;
                }
                List<String> images = new ArrayList<>();
                for(LaunchImageBean bean : list){
                    images.add(bean.getImgUrl());
                }
                // view_banner is the item layout whose iv_img the adapter fills; every returned
                // imgUrl becomes one page, in reply order.
                banner_main_alpha.setData(R.layout.view_banner, images, null);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                List<Integer> resIds = new ArrayList<>();
                resIds.add(R.drawable.ic_guide_1);
                resIds.add(R.drawable.ic_guide_2);
                resIds.add(R.drawable.ic_guide_3);
                resIds.add(R.drawable.ic_guide_4);
                banner_main_alpha.setData(R.layout.view_banner, resIds, null);
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                List<Integer> resIds = new ArrayList<>();
                resIds.add(R.drawable.ic_guide_1);
                resIds.add(R.drawable.ic_guide_2);
                resIds.add(R.drawable.ic_guide_3);
                resIds.add(R.drawable.ic_guide_4);
                banner_main_alpha.setData(R.layout.view_banner, resIds, null);
            }
        });
    }


}
