/*
 * Lets the user edit a six-slot photo album shown in a three-column grid, where each slot is a
 * UserAlbumBean that either holds a photoUrl or shows the add_pic_bg placeholder. Tapping a slot
 * stores its position in mPosition, checks camera and storage permissions, then offers camera,
 * gallery and, for filled slots, delete. A picked and cropped image is uploaded, and the returned
 * path is written into the slot at mPosition. photoUrls is the list the adapter renders, so every
 * change to it is followed by notifyDataSetChanged, and the save button posts only the filled
 * slots before closing the screen.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.PhotoAlbumAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.UploadImageBean;
import com.galnotro.vimatch.bean.UserAlbumBean;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.dialog.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 相册设置/编辑
 */
public class PhotoAlbumActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private PhotoAlbumAdapter mPhotoAlbumAdapter;
    /**
     * Mutated in place with clear, addAll and set and never reassigned, because the adapter was
     * built with this list.
     */
    private List<UserAlbumBean> photoUrls = new ArrayList<>();
    /**
     * Position of the last tapped slot, read later by the dialog, delete and upload callbacks, so
     * it must still point at the chosen slot when those asynchronous results arrive.
     */
    private int mPosition;
    /**
     * hasPermissions passes only when all three are granted, and the same array is requested under
     * code 100.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        ButterKnife.bind(this);
        // The order matters: initView sets the layout manager, initData creates
        // mPhotoAlbumAdapter, and initEvent dereferences that adapter, so it would throw if run
        // earlier.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("相册");
        // The right-hand toolbar text acts as the save button and is handled by rightTextClick.
        setRightTextAndColor("保存", ContextCompat.getColor(mContext, R.color.main_color));
        showContentView();
        rv_content.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    private void initData() {
        // Six placeholder slots are filled first so the grid is usable before the server album
        // arrives, and getAlbum replaces them.
        for (int i = 0; i < 6; i++) {
            UserAlbumBean userAlbumBean = new UserAlbumBean();
            userAlbumBean.setResId(R.drawable.add_pic_bg);
            photoUrls.add(userAlbumBean);
        }
        // On the first call the adapter is null, so this creates it and attaches it to the grid.
        if (mPhotoAlbumAdapter == null) {
            mPhotoAlbumAdapter = new PhotoAlbumAdapter(mContext, photoUrls);
            rv_content.setAdapter(mPhotoAlbumAdapter);
        } else {
            mPhotoAlbumAdapter.notifyDataSetChanged();
        }
        getAlbum();
    }

    private void initEvent() {
        mPhotoAlbumAdapter.setOnItemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The RecyclerView maps the tapped child view back to its adapter index, which is
                // the index into photoUrls.
                mPosition = rv_content.getChildAdapterPosition(view);
                addPicPermission();
            }
        });
    }

    @Override
    protected void rightTextClick() {
        List<UserAlbumBean> albums = getSaveAlbumData();
        // Only slots with a URL are sent, so six placeholders give an empty list and a prompt to
        // add photos instead of a request.
        if (albums.size() == 0) {
            ToastUtils.showToast(mContext, "请添加照片");
        } else {
            saveAlbum(albums);
        }
    }

    /***
     * 申请相册和相机权限 -- 选择照片
     */
    @AfterPermissionGranted(100)
    private void addPicPermission() {
        // Because of @AfterPermissionGranted(100), EasyPermissions calls this method again once
        // request 100 is fully granted, which is why onPermissionsGranted can stay empty.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有权限
            UserAlbumBean bean = photoUrls.get(mPosition);
            // A slot counts as filled when its photoUrl is non-empty, and only then is the delete
            // item added to the sheet.
            if (bean != null && !TextUtils.isEmpty(bean.getPhotoUrl())) {
                addPicDialog(true, bean);
            } else {
                addPicDialog(false, bean);
            }
        } else {
            //没有权限
            EasyPermissions.requestPermissions(this, "上传照片需要访问你的相机和读写手机存储",
                    100, permissions);
        }
    }

    /***
     * 添加图片弹出框
     * @param isShowDelete 是否显示删除相册照片按钮
     */
    private void addPicDialog(boolean isShowDelete, final UserAlbumBean bean) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext)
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
                });
        if (isShowDelete) {
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // A slot without a server id holds a photo that was uploaded but not yet
                    // saved, so resetting it locally is enough; a slot with an id is removed on
                    // the server first.
                    if (TextUtils.isEmpty(bean.getId())) {
                        //不用删除服务器上的数据
                        bean.setPhotoUrl(null);
                        bean.setResId(R.drawable.add_pic_bg);
                        photoUrls.set(mPosition, bean);
                        mPhotoAlbumAdapter.notifyDataSetChanged();
                    } else {
                        deletePhoto(bean.getId());
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial, where the system will no longer prompt, leads to the settings
        // dialog; a plain denial does nothing.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Single capture with a 1:1 crop, returned to onActivityResult under request code 10.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .previewImage(true)
                .glideOverride(160, 160)
                .previewEggs(false)
                .forResult(10);
    }

    /**
     * 从相册选择
     */
    private void selectPhotoFromAlbum() {
        // Single pick from a four-column gallery without a camera tile, cropped 1:1 and returned
        // under request code 11.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; both request codes upload the crop output path of the
        // first selected item.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            if (requestCode == 10 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    path = selectList.get(0).getCutPath();
                    uploadImage(new File(path));
                }
            } else if (requestCode == 11 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    path = selectList.get(0).getCutPath();
                    uploadImage(new File(path));
                }
            }
        }
    }

    /***
     * 相册查询
     */
    private void getAlbum() {
        RequestParams params = new RequestParams();
        // Posts with no parameters and reads the album from the listPhoto field of the returned
        // user info.
        OkhttpUtil.post(HttpUrls.USERINFO_BY_TOKEN, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                List<UserAlbumBean> listPhoto = bean.getListPhoto();
                // If listPhoto is null, the placeholders from initData stay. Otherwise the server
                // photos are padded to six: 2 photos give 2 filled slots plus 4 placeholders, and
                // 6 or more add none.
                if (listPhoto != null) {
                    photoUrls.clear();
                    photoUrls.addAll(listPhoto);
                    for (int i = photoUrls.size(); i < 6; i++) {
                        UserAlbumBean userAlbumBean = new UserAlbumBean();
                        userAlbumBean.setResId(R.drawable.add_pic_bg);
                        photoUrls.add(userAlbumBean);
                    }
                    mPhotoAlbumAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // The loading dialog is dismissed here and again in onFinish.
                dismissLoadingDialog();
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


    /***
     * 图片上传
     */
    private void uploadImage(File file) {
        RequestParams params = new RequestParams();
        // Multipart form with the image under imgFile and flag sent as false.
        params.addFormDataPart("imgFile", file);
        params.addFormDataPart("flag", false);
        OkhttpUtil.post(HttpUrls.UPLOAD_IMAGE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                UploadImageBean bean = JSON.parseObject(results, UploadImageBean.class);
                // The slot is chosen by mPosition when the response arrives, and only photoUrl is
                // set with id left empty, so the delete option treats this slot as local until the
                // album is saved.
                UserAlbumBean userAlbumBean = photoUrls.get(mPosition);
                userAlbumBean.setPhotoUrl(bean.getFilePath());
                photoUrls.set(mPosition, userAlbumBean);
                mPhotoAlbumAdapter.notifyDataSetChanged();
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

    /***
     * 相册保存
     */
    private void saveAlbum(List<UserAlbumBean> albums) {
        RequestParams params = new RequestParams();
        // WriteMapNullValue makes fastjson write null fields as explicit nulls instead of omitting
        // them, so a newly uploaded slot is sent with a null id.
        params.addFormDataPart("imgs", JSON.toJSONString(albums, SerializerFeature.WriteMapNullValue));
        OkhttpUtil.post(HttpUrls.SAVE_ALBUM, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                ToastUtils.showToast(mContext, "保存成功");
                // The dialog is dismissed before finish, and onFinish dismisses it again.
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "保存相册中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Returns the filled slots in grid order, skipping placeholders, and leaves photoUrls
     * unchanged.
     */
    private List<UserAlbumBean> getSaveAlbumData() {
        List<UserAlbumBean> data = new ArrayList<>();
        for (UserAlbumBean bean : photoUrls) {
            if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
                data.add(bean);
            }
        }
        return data;
    }

    /***
     * 删除照片
     *
     * @param photoId 该照片Id
     */
    private void deletePhoto(final String photoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("photoId", photoId);
        OkhttpUtil.post(HttpUrls.DELETE_ALBUM_IMAGE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                //只清空删掉的这张，还没保存的照片留在相册里
                for (UserAlbumBean bean : photoUrls) {
                    // photoId is non-empty because the caller checks it, so calling equals on it
                    // cannot throw on placeholders whose id is null.
                    if (photoId.equals(bean.getId())) {
                        // Resetting id, photoUrl and the placeholder together makes the slot match
                        // an empty one, so getSaveAlbumData excludes it and it shows no delete
                        // item.
                        bean.setId(null);
                        bean.setPhotoUrl(null);
                        bean.setResId(R.drawable.add_pic_bg);
                    }
                }
                mPhotoAlbumAdapter.notifyDataSetChanged();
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
