/*
 * Publishes a recorded video in three chained steps: it uploads the video file, then uploads the
 * cover image to the same endpoint, then posts both returned file paths with the type flag to the
 * video endpoint. Publishing starts as soon as the screen opens, and the publish button is used
 * only to retry after a failure. Every request uses a PublishCallback, so a failure at any step
 * closes the loading dialog and shows the failure dialog. On success it clears this user's stored
 * prompt-to-record flag and, after a short result dialog, either opens MainActivity in the
 * registration flow or just closes.
 */
package com.galnotro.vimatch.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.MainActivity;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.UploadImageBean;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.dialog.PublishVideoDialog;

import java.io.File;

import cn.finalteam.okhttpfinal.RequestParams;

/**
 * @Description:发布视频：上传视频和封面，再发布为颜值(flag 1)或土豪值(flag 2)验证视频
 */
public class MovieMixerActivity extends BaseActivity {

    private ImageView iv_cover;
    private Button bt_publish;
    /**
     * 1 for the looks video and 2 for the wealth video, read from the intent with 1 as the
     * default. It is sent as the type field and also picks the preferences key.
     */
    private int flag;
    private String videoPath;
    private String thumbnailPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_mixer);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("发布视频");
        iv_cover = findViewById(R.id.iv_cover);
        bt_publish = findViewById(R.id.bt_publish);
        showContentView();
    }

    private void initData() {
        flag = getIntent().getIntExtra("flag", 1);
        videoPath = getIntent().getStringExtra("videoPath");
        thumbnailPath = getIntent().getStringExtra("thumbnailPath");
        ImageUtils.showImage(mContext, thumbnailPath, iv_cover);
        // Publishing starts here without a tap, and the button stays disabled until a failure.
        publish();
    }

    private void initEvent() {
        bt_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == bt_publish) {
            publish();
        }
    }

    private void publish() {
        // Disabled before the requests start, so a second tap cannot send a duplicate upload while
        // one is running.
        bt_publish.setEnabled(false);
        showDefaultLoadingDialog(false, "视频发布中");
        upload(videoPath, new PublishCallback() {
            @Override
            protected void onSucceed(String result) {
                // The video path is final so the nested cover callback can pass it on. The cover
                // is uploaded only after the video upload succeeds.
                final String videoUrl = JSON.parseObject(result, UploadImageBean.class).getFilePath();
                upload(thumbnailPath, new PublishCallback() {
                    @Override
                    protected void onSucceed(String result) {
                        publishVideo(videoUrl, JSON.parseObject(result, UploadImageBean.class).getFilePath());
                    }
                });
            }
        });
    }

    private void upload(String path, PublishCallback callback) {
        RequestParams params = new RequestParams();
        // Both the video and the cover are sent as the imgFile form part to the same upload URL.
        params.addFormDataPart("imgFile", new File(path));
        OkhttpUtil.post(HttpUrls.UPLOAD_IMAGE, params, callback);
    }

    private void publishVideo(String videoUrl, String videoImg) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", flag);
        params.addFormDataPart("videoUrl", videoUrl);
        params.addFormDataPart("videoImg", videoImg);
        OkhttpUtil.post(HttpUrls.UPLOAD_VIDEO, params, new PublishCallback() {
            @Override
            protected void onSucceed(String result) {
                dismissLoadingDialog();
                // 已有验证视频，不再提示录制
                String key = (flag == 1 ? "isBeautiful" : "isRich") + UserInfoUtils.getUserId(mContext);
                // The key joins a type prefix to the user id, so each user and video type has its
                // own entry. For example, flag 2 and user 57 give "isRich57".
                SPUtils.putBoolean(mContext, key, false);
                showResult(false);
            }
        });
    }

    private void showResult(final boolean isFailure) {
        final PublishVideoDialog dialog = new PublishVideoDialog(mContext, isFailure);
        dialog.show();
        // The result dialog stays up for 1500 ms before the button is re-enabled or the screen
        // closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (isFailure) {
                    bt_publish.setEnabled(true);
                } else if (getIntent().getBooleanExtra("isRegister", false)) {
                    // 注册流程录制的视频，发布后进入首页
                    startActivity(new Intent(mContext, MainActivity.class));
                    // Finishes every activity in the shared stack and then this one, leaving
                    // MainActivity as the new screen.
                    finishAllActivity();
                    finish();
                } else {
                    finish();
                }
            }
        }, 1500);
    }

    /**
     * 任一步失败都提示发布未成功，可重新发布
     */
    private abstract class PublishCallback extends MyHttpRequestCallback<BaseResponse> {
        @Override
        protected void onError(String code, String msg) {
            dismissLoadingDialog();
            showResult(true);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            // Runs the parent failure handling first, then the same steps as onError: close the
            // loading dialog and show the failure dialog, which later re-enables the button.
            super.onFailure(errorCode, msg);
            dismissLoadingDialog();
            showResult(true);
        }
    }
}
