/*
 * Shows another user's album photos in a three-column grid and opens a carousel at the tapped
 * photo. initData copies each photo URL from the "mShowPhoto" extra into photoUrls and attaches an
 * adapter over that list. initEvent then sets the item click listener, so it must run after
 * initData, or the adapter is still null. The same photoUrls list backs the grid and is sent to
 * CarouselPhotoAlbumActivity with the tapped position.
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

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.OtherPhotoAlbumAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.bean.UserAlbumBean;

import java.util.ArrayList;

/**
 * 其他用户相册页面
 *
 */
public class OtherPhotoAlbumActivity extends BaseActivity {

    /**
     * 用户相册
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * 相册适配器
     */
    private OtherPhotoAlbumAdapter mOtherPhotoAlbumAdapter;
    /**
     * 图片url
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_photo_album);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("相册");
        showContentView();

        rv_content.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

    }

    private void initData() {
        ArrayList<UserAlbumBean> mShowPhoto = (ArrayList<UserAlbumBean>) getIntent().getSerializableExtra("mShowPhoto");
        // A missing or empty extra leaves photoUrls empty, but the adapter is still created, so
        // initEvent can attach its listener.
        if (mShowPhoto != null && mShowPhoto.size() > 0) {
            for (UserAlbumBean userAlbumBean : mShowPhoto) {
                photoUrls.add(userAlbumBean.getPhotoUrl());
            }
        }
        // onCreate calls initData once, so the adapter is built on that call; the notify branch
        // applies only if initData runs again with the adapter already set.
        if (mOtherPhotoAlbumAdapter == null) {
            mOtherPhotoAlbumAdapter = new OtherPhotoAlbumAdapter(mContext, photoUrls);
            rv_content.setAdapter(mOtherPhotoAlbumAdapter);
        } else {
            mOtherPhotoAlbumAdapter.notifyDataSetChanged();
        }
    }

    private void initEvent() {
        /**
         * 照片点击
         */
        mOtherPhotoAlbumAdapter.setOnItemClickListener(new OtherPhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, CarouselPhotoAlbumActivity.class);
                // The grid position indexes photoUrls directly, since the list holds one URL per
                // album entry in the same order.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("photoUrls", photoUrls);
                startActivity(intent);
            }
        });
    }
}
