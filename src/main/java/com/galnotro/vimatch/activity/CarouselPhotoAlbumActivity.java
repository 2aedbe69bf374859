/*
 * Shows a swipeable album of images. The caller passes a list of image URLs under "photoUrls" and
 * a starting index under "position", and each banner page loads its URL into a zoomable PhotoView.
 * onCreate binds views before initView and initData, because both use fields that stay null until
 * ButterKnife.bind runs.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.utils.ImageUtils;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;

/**
 * @ClassName: CarouselPhotoAlbumActivity
 * @Description: 相册轮播
 */
public class CarouselPhotoAlbumActivity extends BaseActivity {
    @BindView(R.id.banner_photo_alpha)
    BGABanner banner_photo_alpha;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carousel_photo_album);

        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    private void initView() {
        setToolBarTitle("相册");
        showContentView();
    }

    private void initData() {
        //设置轮播适配器
        banner_photo_alpha.setAdapter(new BGABanner.Adapter<View, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, String url, int position) {
                PhotoView pv_pic = itemView.findViewById(R.id.pv_pic);
                ImageUtils.showImage(mContext, url, pv_pic);
            }
        });

        // Defaults to the first image: a caller that omits "position" opens on page 0.
        int position = getIntent().getIntExtra("position", 0);

        ArrayList<String> photoUrls = getIntent().getStringArrayListExtra("photoUrls");

        banner_photo_alpha.setData(R.layout.item_carousel_photo_album, photoUrls, null);

        //设置轮播选择item
        banner_photo_alpha.setCurrentItem(position);
    }

    private void initEvent() {

    }
}
