/*
 * Shows the user's current head image in a zoomable view and lets them replace it from the camera
 * or the gallery, or save it to the device, through an action sheet opened from the toolbar's
 * right text. The sheet only appears once camera and storage permissions are all held; otherwise
 * EasyPermissions asks for them and re-runs addPicDialog when they are granted. A replacement runs
 * as a chain. The picker returns a 1:1 cropped file, which is shown at once and uploaded. The
 * returned server path is then sent in a second request that updates the profile. Only after that
 * does the code store the new token and path, both in SPUtils and in the MyConstants statics, and
 * post an EventBus event so other screens can refresh the image.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UploadImageBean;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.dialog.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Des 头像设置页
 */
public class HeadPortraitActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.pv_pic)
    PhotoView pv_pic;

    /**
     * All three are checked and requested together, so the action sheet is shown only when every
     * one of them is held.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the binding looks up pv_pic in
        // the window's views and throws if the view is absent.
        setContentView(R.layout.activity_head_portrait);
        //ButterKnife框架
        ButterKnife.bind(this);

        // initData writes into pv_pic, so it must run after the bind above.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("个人头像");
        // The right text acts as the menu button; taps on it arrive in rightTextClick.
        setRightText("• • •");
    }

    private void initData() {
        // Shows the head image path stored in user info, not anything picked on this screen.
        ImageUtils.showImage(mContext, UserInfoUtils.getHeadImg(BaseApplication.getContext()), pv_pic);
        showContentView();
    }

    private void initEvent() {

    }

    @Override
    protected void rightTextClick() {
        //加载图片
        addPicDialog();
    }

    /**
     * 相册对话框
     * 已有相机和存储权限时弹出对话框，否则先申请权限
     * @AfterPermissionGranted 权限申请成功后再次执行本方法
     */
    @AfterPermissionGranted(100)
    private void addPicDialog() {

        // Request code 100 here matches @AfterPermissionGranted(100), so when the user grants
        // everything EasyPermissions calls this method again and the sheet opens without a second
        // tap. The item listeners ignore which; each one is tied to its own sheet entry.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            new ActionSheetDialog(mContext).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照",
                            ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    takePhoto();
                                }
                    })
                    .addSheetItem("从手机相册选择",
                            ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    selectPhotoFromAlbum();
                                }
                    })
                    .addSheetItem("保存图片",
                            ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    savePhoto();
                                }
                    })
                    .show();
        } else {
            //Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "上传照片需要访问你的相机和读写手机存储",
                    100, permissions);
        }
    }


    /**
     * Left empty because re-opening the sheet after a grant is done through the annotation on
     * addPicDialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A plain denial does nothing here, so the next tap on the right text simply asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //如果权限被拒绝，并且该权限设置“不再提醒”，那么这里使用AppSettingDialog Dialog
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限要求")
                    .setRationale("这个应用程序没有相应权限可能无法正常工作，打开应用程序设置修改应用程序的权限")
                    .build().show();
        }
    }

    /**
     * 将权限申请结果交给EasyPermissions处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //一定要加上EasyPermissions哦，否则无法继续代码
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    // 申请成功后才会走下面流程
    private void takePhoto() {
        // Shot photos are cropped to a square and returned under request code 10, which
        // onActivityResult reads.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 裁剪功能
                .withAspectRatio(1, 1)//裁剪比例
                .previewImage(true)
                .glideOverride(160,160)// 查看大图时压的分辨率
                .previewEggs(false)
                .forResult(10);
    }


    // 申请成功后才会走下面流程
    private void selectPhotoFromAlbum() {
        // Single image from a four-column gallery with no camera tile, cropped to 1:1 with frame
        // and grid visible, returned under request code 11.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)// 裁剪功能
                .glideOverride(160,160)// 查看大图时压的分辨率
                .withAspectRatio(1, 1)//裁剪比例
                .hideBottomControls(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(11);
    }

    /**
     * Saves the head image path held in user info. A photo picked on this screen is not saved
     * until the profile update has written its path there. Glide decodes it to a Bitmap
     * asynchronously; failure only shows a toast.
     */
    private void savePhoto() {
        Glide.with(this)
                .asBitmap()
                .load(UserInfoUtils.getHeadImg(BaseApplication.getContext()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageUtils.saveImage(BaseApplication.getContext(), resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.showToast(mContext, "图片加载失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if(resultCode == RESULT_OK){
            // Codes 10 and 11 are handled the same way. With crop enabled, the first item's cut
            // path is the cropped file; null data or an empty list skips both the preview and the
            // upload.
            if(requestCode == 10 && data != null){
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList != null && selectList.size() > 0){
                    //图片选择结果回调
                    String path = selectList.get(0).getCutPath();
                    // The preview is shown before the server replies, so pv_pic keeps the new
                    // picture even if the upload or profile update fails.
                    ImageUtils.showImage(mContext,path, pv_pic);
                    uploadImage(new File(path));
                }
            } else if(requestCode == 11 && data != null){
                //图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList != null && selectList.size() > 0){
                    String path = selectList.get(0).getCutPath();
                    ImageUtils.showImage(mContext,path, pv_pic);
                    uploadImage(new File(path));
                }
            }
        }
    }

    /**
     * First of two requests: the file goes up as multipart field imgFile along with flag=false.
     * The path parsed from the reply is handed to modifyPersonalInformation, so the profile
     * changes only if both requests succeed.
     */
    private void uploadImage(File file){
        RequestParams params = new RequestParams();
        params.addFormDataPart("imgFile",file);
        params.addFormDataPart("flag",false);
        OkhttpUtil.post(HttpUrls.UPLOAD_IMAGE, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                UploadImageBean bean = JSON.parseObject(results,UploadImageBean.class);
                modifyPersonalInformation(bean.getFilePath());
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false,"图片上传中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in onStart.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Second request: it sends the server path as headImg, and the reply, parsed as UserInfoBean,
     * carries a token that replaces the stored one.
     */
    private void modifyPersonalInformation(String filePath){
        RequestParams params = new RequestParams();
        params.addFormDataPart("headImg",filePath);
        OkhttpUtil.post(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                UserInfoBean bean = JSON.parseObject(results,UserInfoBean.class);
                // Stored values and in-memory statics are both updated, so this process and a
                // later launch see the same token and head image.
                SPUtils.putString(mContext, "token", bean.getToken());
                SPUtils.putString(mContext,"headImg",filePath);
                MyConstants.token = bean.getToken();
                MyConstants.headImg = filePath;

                // Posted only after MyConstants has been updated, so subscribers reading it get
                // the new head image path.
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setUpdateHeadImg(true);
                EventBus.getDefault().post(mEventBusBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false,"数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

}
