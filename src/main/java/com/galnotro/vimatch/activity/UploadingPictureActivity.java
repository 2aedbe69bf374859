/*
 * Lets a user who is completing their profile choose a real photo of themselves, taken with the
 * camera or picked from the gallery and cropped square, then uploads it and records it as their
 * head image. Control runs from the add-photo click through a permission check to PictureSelector.
 * It comes back through onActivityResult with the cropped path and goes into uploadImage, whose
 * returned server path feeds modifyPersonalInformation. That second response refreshes the stored
 * user fields and sets isFinishUploadingPicture, which alone lets the start button move on to
 * RecordVideoActivity.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UploadImageBean;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.RatioImageView;
import com.galnotro.vimatch.widget.dialog.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * description：完善用户信息之 - 上传本人真实照片界面
 */

public class UploadingPictureActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.riv_head_portrait)
    RatioImageView riv_head_portrait;
    @BindView(R.id.tv_add_pic)
    TextView tv_add_pic;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.bt_start)
    Button bt_start;

    /**
     * Becomes true only after the profile update succeeds, not after the upload alone; it lives
     * only in memory and starts false on every new instance.
     */
    private boolean isFinishUploadingPicture = false;   // 是否已经完成上传图片

    /**
     * addPicDialog needs all three before offering the picker, and the same array is passed to the
     * runtime request.
     */
    private String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading_picture);
        // Binding must run before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setTitleBarBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setBackVisibility(View.GONE);   // 隐藏返回图标
        setToolBarTitle("上传本人真实照片");
        showContentView();
    }

    private void initData() {
        // A missing gender extra defaults to 0 and shows the male placeholder; any value other
        // than 0 or 1 keeps the layout's own image. A null or empty nickname leaves the default
        // text.
        int gender = getIntent().getIntExtra("gender", 0);
        String nickname = getIntent().getStringExtra("nickname");

        // 0-男；1-女；
        if (gender == 0) {
            riv_head_portrait.setImageResource(R.drawable.uploading_picture_bg_male);
        } else if (gender == 1){
            riv_head_portrait.setImageResource(R.drawable.uploading_picture_bg_female);
        }

        // 设置昵称
        if (!TextUtils.isEmpty(nickname)) {
            tv_nickname.setText("您好，" + nickname);
        }
    }

    /**
     * Both views call back into onClick below; passing this works because BaseActivity supplies
     * the View click handler that onClick overrides.
     */
    private void initEvent() {
        tv_add_pic.setOnClickListener(this);
        bt_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_pic: // 添加照片
                addPicDialog();
                break;
            case R.id.bt_start:
                // Without a finished profile update only a toast appears. Otherwise this activity
                // is added to the shared stackList before RecordVideoActivity starts.
                if (isFinishUploadingPicture == true) {
                    stackList.add(this);
                    startActivity(new Intent(mContext, RecordVideoActivity.class));
                } else {
                    ToastUtils.showToast(mContext, "请先添加照片");
                }
                break;
        }
    }

    /**
     * 添加照片提示弹窗
     */
    @AfterPermissionGranted(100)
    private void addPicDialog() {
        // 先检查权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // With every permission held, this shows a cancelable sheet offering camera or album.
            // Otherwise it requests code 100. Because the method is marked
            // AfterPermissionGranted(100), EasyPermissions runs it again once all permissions are
            // granted, so the sheet appears without a second tap.
            new ActionSheetDialog(mContext)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            takePhoto();
                        }
                    })
                    .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            selectPhotoFromAlbum();
                        }
                    })
                    .show();
        } else {    // 权限还没有开的话
            // The code must stay 100 to match the annotation; the text is the rationale
            // EasyPermissions may show.
            EasyPermissions.requestPermissions(this, "上传照片需要访问你的相机和读写手机存储",
                    100, permissions);
        }
    }

    /**
     * Left empty because the re-run after a grant comes from the annotation on addPicDialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a "don't ask again" denial leads to the app settings dialog; an ordinary denial
        // does nothing, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限要求")
                    .setRationale("这个应用程序没有相应权限可能无法正常工作，打开应用程序设置修改应用程序的权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, neither the callbacks above nor the AfterPermissionGranted
        // re-run would fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果传给该工具类的onRequestPermissionsResult方法进行回调结果，该回调结果接口为EasyPermissions.PermissionCallbacks
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void takePhoto() {
        // Captures a single image and crops it 1:1; the result returns under request code 10.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)   // 是否裁剪
                .withAspectRatio(1, 1)  // 裁剪比例
                .previewImage(true) // 是否可预览图片
                .glideOverride(160, 160) // 图片加载大小
                .previewEggs(false) // 预览图片时允许编辑时忽略裁剪比例设置
                .forResult(10);
    }

    /**
     * 从相册中选择照片
     */
    private void selectPhotoFromAlbum() {
        // Single gallery pick with no camera tile, cropped square; the result returns under code
        // 11. Both paths crop, which is why the result handler reads getCutPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .imageSpanCount(4) // 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 是否单选或多选
                .previewImage(true) // 是否可预览照片
                .isCamera(false) // 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击，缩放效果默认 true
                .enableCrop(true)   // 是否裁剪
                .glideOverride(160, 160) // 图片加载大小
                // 裁剪比例
                .withAspectRatio(1, 1)
                .hideBottomControls(true) // 是否显示底部uCrop工具栏，默认 true
                .circleDimmedLayer(false)   // 是否圆形裁剪
                .showCropFrame(true) // 是否显示裁剪矩形边框，圆形裁剪时建议设为false
                .showCropGrid(true) // 否显示裁剪矩形网格
                .forResult(11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Codes 10 and 11 are handled the same way: the first item's
        // cropped path is previewed at once, before the upload finishes, then uploaded. A null or
        // empty list does nothing.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 10 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String path = selectList.get(0).getCutPath();
                    ImageUtils.showImage(mContext, path, riv_head_portrait);
                    // 上传图片
                    uploadImage(new File(path));
                }
            } else if (requestCode == 11 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String path = selectList.get(0).getCutPath();
                    ImageUtils.showImage(mContext, path, riv_head_portrait);
                    // 上传图片
                    uploadImage(new File(path));
                }
            }
        }
    }

    /**
     * 上传图片
     * @param file
     */
    private void uploadImage(File file) {
        // Multipart form with the file as imgFile and flag false; onStart and onFinish wrap the
        // request in a loading dialog.
        RequestParams params = new RequestParams();
        params.addFormDataPart("imgFile", file);
        params.addFormDataPart("flag", false);
        OkhttpUtil.post(HttpUrls.UPLOAD_IMAGE, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {
                // The filePath in the response is the server path that modifyPersonalInformation
                // sends as headImg, so the second request starts only after this one succeeds.
                UploadImageBean uploadImageBean = JSON.parseObject(results, UploadImageBean.class);
                // 修改个人信息
                modifyPersonalInformation(uploadImageBean.getFilePath());
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "图片上传中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 修改个人信息
     * @param filePath
     */
    private void modifyPersonalInformation(final String filePath) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("headImg", filePath);
        OkhttpUtil.post(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {
                // 解析JSON数据
                UserInfoBean userInfoBean = JSON.parseObject(results, UserInfoBean.class);

                // 保存登录信息到 Preference 中
                SPUtils.putString(mContext, "token", userInfoBean.getToken());
                SPUtils.putString(mContext, "id", userInfoBean.getId());
                SPUtils.putString(mContext, "headImg", userInfoBean.getHeadImg());
                SPUtils.putString(mContext, "tyrantValue", userInfoBean.getTyrantValue());
                SPUtils.putString(mContext, "faceScore", userInfoBean.getFaceScore());
                SPUtils.putString(mContext, "nickName", userInfoBean.getNickName());
                SPUtils.putString(mContext, "birthday", userInfoBean.getBirthday());
                SPUtils.putString(mContext, "sex", userInfoBean.getSex());
                SPUtils.putString(mContext, "phone", userInfoBean.getPhone());
                SPUtils.putString(mContext, "addressDetail", userInfoBean.getAddressDetail());

                // The in-memory copy mirrors the preferences just written, except headImg, which
                // takes the path sent in the request rather than the one in the response.
                MyConstants.token = userInfoBean.getToken();
                MyConstants.id = userInfoBean.getId();
                MyConstants.headImg = filePath;
                MyConstants.tyrantValue = userInfoBean.getTyrantValue();
                MyConstants.faceScore = userInfoBean.getFaceScore();
                MyConstants.nickName = userInfoBean.getNickName();
                MyConstants.birthday = userInfoBean.getBirthday();
                MyConstants.sex = userInfoBean.getSex();
                MyConstants.phone = userInfoBean.getPhone();
                MyConstants.addressDetail = userInfoBean.getAddressDetail();

                // 仅在当前保存值仍为 true 时，根据 yzVideo/thzVideo 是否为空更新
                boolean isBeautiful = SPUtils.getBoolean(mContext, "isBeautiful" + userInfoBean.getId(), true);
                // The flag is keyed by user id and defaults to true, and it is rewritten only
                // while it is still true. A null yzVideo keeps it true and a non-null one stores
                // false. Once false, nothing here sets it back. Example: if yzVideo is present,
                // false is stored; a later null yzVideo leaves it false.
                if (isBeautiful == true) {
                    // 当 yzVideo 为空，表示用户没有通过颜值评级认证
                    SPUtils.putBoolean(mContext, "isBeautiful" + userInfoBean.getId(), userInfoBean.getYzVideo() == null ? true : false);
                }

                boolean isRich = SPUtils.getBoolean(mContext, "isRich" + userInfoBean.getId(), true);
                // Same one-way rule for the rich flag, driven by thzVideo.
                if (isRich == true) {
                    // 当 thzVideo 为空，表示用户没有通过土豪认证
                    SPUtils.putBoolean(mContext, "isRich" + userInfoBean.getId(), userInfoBean.getThzVideo() == null ? true : false);
                }

                // Set last, so the start button unlocks only after parsing and every save above
                // have completed.
                isFinishUploadingPicture = true;
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
