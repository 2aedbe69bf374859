/*
 * Shows one user's photo banner, name, gender with age, constellation and distance. The title and
 * distance come from the Intent, and the rest arrives from HttpUrls.GET_USER_INFO, looked up by
 * the userId extra. urls feeds the banner, whose adapter hands each entry to ImageUtils.showImage.
 * The report icon opens ComplainActivity for the same userId.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.galnotro.vimatch.bean.UserAlbumBean;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverResultPhotoDetailsActivity extends BaseActivity {
    @BindView(R.id.banner_photo_alpha)
    BGABanner banner_photo_alpha;
    @BindView(R.id.iv_report)
    ImageView iv_report;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;

    /**
     * Holds either photo URL values from the response or, when there are none, a single drawable
     * resource id, which is why the element type is Object.
     */
    private List<Object> urls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_result_photo_details);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        //获取用户姓名
        String nickname = getIntent().getStringExtra("nickname");
        //设置标题
        setToolBarTitle(nickname);
    }

    private void initData() {
        // The adapter is set before any data, so it fills each item's riv_photo once setData runs
        // in the success handler.
        banner_photo_alpha.setAdapter(new BGABanner.Adapter<View, Object>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object url, int position) {
                RatioImageView riv_photo = itemView.findViewById(R.id.riv_photo);
                ImageUtils.showImage(mContext, url, riv_photo);
            }
        });
        String userId = getIntent().getStringExtra("userId");
        // Distance defaults to 0 when the extra is missing; MyUtils.formatDistance formats it and
        // "Km" is appended.
        long distance = getIntent().getLongExtra("distance", 0);
        tv_distance.setText(MyUtils.formatDistance(distance) + "Km");
        getUserInfoById(userId);
    }

    private void initEvent() {
        // The activity itself is the click listener, and onClick dispatches on the view id.
        iv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class's click handling runs first; only iv_report is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_report:
                Intent intent = new Intent(mContext, ComplainActivity.class);
                intent.putExtra("userId", getIntent().getStringExtra("userId"));
                startActivity(intent);
                break;
        }
    }

    private void getUserInfoById(String userId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("userId", userId);
        // The type value 1 goes to the server unchanged alongside userId.
        params.addFormDataPart("type", 1);
        OkhttpUtil.post(HttpUrls.GET_USER_INFO, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                if (bean != null) {
                    showContentView();
                    List<UserAlbumBean> listPhoto = bean.getListPhoto();
                    if (listPhoto != null && listPhoto.size() != 0) {
                        for (UserAlbumBean ab : listPhoto) {
                            urls.add(ab.getPhotoUrl());
                        }
                    }
                    // The placeholder keeps the banner from being empty: a null or empty photo
                    // list leaves urls as just the placeholder drawable id.
                    if (urls.size() == 0) {
                        urls.add(R.drawable.default_placeholder_image);
                    }
                    banner_photo_alpha.setData(R.layout.item_photo_banner, urls, null);
                    tv_name.setText(bean.getNickName());
                    // Only the exact string "0" picks the male symbol and background; any other
                    // value, null included, takes the female branch.
                    if ("0".equals(bean.getSex())) {//男
                        tv_gender.setText("♂  " + bean.getAge());
                        tv_gender.setBackgroundResource(R.drawable.gender_male_bg_shape);
                    } else {//女
                        tv_gender.setText("♀  " + bean.getAge());
                        tv_gender.setBackgroundResource(R.drawable.gender_female_bg_shape);
                    }
                    tv_constellation.setText(bean.getConstellation());
                } else {
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // Failure shows the error view; the loading dialog is still dismissed in onFinish.
                showError();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
