/*
 * Shows a paged three-column grid of other users' videos and lets the current user re-record their
 * own verification video. loadData fetches the first page once the base class marks the fragment
 * prepared and visible, and pull-to-refresh or load-more fetches further pages into the shared
 * mShowDatas list that the adapter displays. The right title image, and the one-time prompt in
 * loadData, run the same chain: permissionsCheck, then integralCheck against the server, then
 * either a cost dialog, a recharge dialog or a direct start of MovieRecordActivity. Tapping a grid
 * item fetches that video's details and opens RichManActivity with them.
 */
package com.galnotro.vimatch.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.refresh.AliFooter;
import com.galnotro.android.refresh.AliHeader;
import com.galnotro.android.refresh.RefreshView;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.RichManActivity;
import com.galnotro.vimatch.activity.WeChatRechargeActivity;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.adapter.RichManAdapter;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.RichManBean;
import com.galnotro.vimatch.bean.RichManPageBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FourFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_refresh)
    RefreshView rv_refresh;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private RichManAdapter mRichManAdapter;
    /**
     * The same list instance is handed to the adapter in initData, so it is only ever cleared or
     * appended to, never replaced, and grid positions index straight into it.
     */
    private List<RichManBean> mShowDatas = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum. It only moves forward after a non-empty page, so a
     * failed or empty load-more retries the same page.
     */
    private int index = 1;
    /**
     * Chooses whether a successful page replaces the list (refresh) or is appended to it (load
     * more).
     */
    private boolean isRefresh = true;
    /**
     * Used both to test for the permissions and to request them, so the check and the request
     * always cover the same four.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set only when a page response parses to a non-null bean, so loadData keeps fetching on each
     * visible pass until one such response arrives.
     */
    private boolean isLoadedOnce;


    @Override
    protected void loadData() {
        // initData runs before getVideo so the adapter exists by the time the response calls
        // notifyDataSetChanged.
        if (isPrepared && isVisible && !isLoadedOnce) {
            initData();
            getVideo();

            // The flag is keyed per user id, so one account's setting does not affect another on
            // the same device.
            boolean isRich = SPUtils.getBoolean(mContext, "isRich" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
            if (isRich) {
                // The prompt is offered only when the stored sex is "0".
                if ("0".equals(UserInfoUtils.getSex(BaseApplication.getContext()))) {
                    promptMessageDialog();
                }
            }

        }


    }

    private void promptMessageDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMsg("现在录制一段你的土豪值验证视频来匹配TA吧！")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons clear the flag, so the prompt appears at most once for each
                        // time the flag is true.
                        SPUtils.putBoolean(mContext, "isRich" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
                        permissionsCheck();
                    }
                }).setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.putBoolean(mContext, "isRich" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
            }
        }).show();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Resets paging the same way as the pull-to-refresh listener below.
        this.index = 1;
        isRefresh = true;
        getVideo();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        tv_title.setText("评价TA的土豪值");
        fl_right_container.setVisibility(View.VISIBLE);
        iv_right_img.setImageResource(R.drawable.again_recording);

        rv_refresh.setType(RefreshView.Type.FOLLOW);
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        rv_refresh.setFooter(new AliFooter(mContext, false));
        // Three columns, matching the 30-item page size, which fills ten full rows.
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        if (mRichManAdapter == null) {
            mRichManAdapter = new RichManAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mRichManAdapter);
        } else {
            mRichManAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The click is routed to onClick below through this fragment's listener.
        iv_right_img.setOnClickListener(this);

        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh restarts at page 1. Load more keeps the current index, which already
                // points at the next unloaded page.
                index = 1;
                isRefresh = true;
                getVideo();
            }

            @Override
            public void onLoadmore() {
                isRefresh = false;
                getVideo();
            }

        });


        // mRichManAdapter must already exist here, so initData has to have run before this method.
        mRichManAdapter.setOnItemClickListener(new RichManAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the id is taken from the list item, and the full record is fetched from the
                // server before anything opens.
                RichManBean richManBean = mShowDatas.get(position);
                getVideoDetails(richManBean.getId());
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_right_img:
                permissionsCheck();
                break;
        }
    }


    /**
     * EasyPermissions calls this method again once all permissions of request 101 are granted, so
     * a grant resumes the flow without another tap.
     */
    @AfterPermissionGranted(101)
    private void permissionsCheck() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            //已获得权限
            if ("0".equals(UserInfoUtils.getSex(BaseApplication.getContext()))) {
                // Stored sex "0" checks points for type 2, and any other value for type 1. The
                // same number later becomes the recording activity's "flag" extra.
                integralCheck(2);
            } else {
                integralCheck(1);
            }

        } else {
            EasyPermissions.requestPermissions(this,
                    "拍摄视频需要访问你的相机、麦克风和读写手机存储",
                    101, permissions);
        }
    }


    private void againRecordingDialog(int type) {
        // The cost shown is only the locally stored "resetScore", defaulting to "5" when nothing
        // was saved. The server's check in integralCheck decides whether recording is allowed.
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("重新录制")
                .setMsg(type == 1 ? "更换颜值验证视频需要消耗" + resetScore + "积分哦" : "更换土豪验证视频需要消耗" + resetScore + "积分哦")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MovieRecordActivity.class);
                        intent.putExtra("flag", type);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing, so the next tap simply asks again. Only a permanent denial
        // sends the user to the system settings screen, because the system dialog would no longer
        // appear.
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
        // Forwarding is required for EasyPermissions to invoke the callbacks above and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 全部视频列表接口
     */
    private void getVideo() {
        RequestParams params = new RequestParams();
        // Type 2 and 30 items per page. For example, with index 3 this asks for items 61 to 90.
        params.addFormDataPart("type", 2);
        params.addFormDataPart("pageSize", 30);
        params.addFormDataPart("pageNum", index);

        OkhttpUtil.post(HttpUrls.USER_VIDEO, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Stopped before any parsing so the refresh or load-more spinner ends on every
                // success path, including empty and unparseable results.
                rv_refresh.onFinishFreshAndLoad();
                RichManPageBean bean = JSON.parseObject(results, RichManPageBean.class);
                if (bean != null) {
                    isLoadedOnce = true;
                    List<RichManBean> items = bean.getItems();
                    if (items == null || items.size() == 0) {
                        // An empty first page shows the no-data view. An empty later page means
                        // the end of the list, so the existing items stay and the index is not
                        // advanced.
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext, "全部数据加载完成");
                        }
                        return;
                    }
                    index++;
                    showContentView();
                    // On refresh, the old items are cleared only once new ones arrived, so an
                    // empty refresh leaves the previous list in memory behind the no-data view.
                    if (isRefresh) {
                        mShowDatas.clear();
                    }
                    mShowDatas.addAll(items);
                    mRichManAdapter.notifyDataSetChanged();
                } else {
                    // A response that parses to null is treated like a request failure.
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                rv_refresh.onFinishFreshAndLoad();
                showError();
            }

        });
    }

    //获取详情视频
    private void getVideoDetails(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);

        OkhttpUtil.post(HttpUrls.USER_VIDEO_DETAILS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The parsed bean is passed whole as an intent extra rather than re-fetched by the
                // next screen.
                RichManBean richManBean = JSON.parseObject(results, RichManBean.class);
                Intent intent = new Intent(mContext, RichManActivity.class);
                intent.putExtra("richManBean", richManBean);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request from onStart to onFinish, keeping the user
                // from firing duplicate detail requests.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

        });
    }


    /**
     * 积分校验
     */
    private void integralCheck(final int typeFlag) {
        RequestParams params = new RequestParams();
        // typeFlag comes from permissionsCheck, 1 or 2, and is reused unchanged for the dialog and
        // the recording intent.
        params.addFormDataPart("type", typeFlag);

        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                //弹窗提示用户
                againRecordingDialog(typeFlag);
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // These two codes lead to the recharge prompt. "-10000" skips the cost dialog and
                // opens recording directly. Any other code only gets the base class's error
                // handling.
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {
                    creditsLittleDialog();
                } else if ("-10000".equals(errorCode)) {
                    //跳转到录制页面
                    Intent intent = new Intent(mContext, MovieRecordActivity.class);
                    intent.putExtra("flag", typeFlag);
                    startActivity(intent);
                }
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

    /**
     * 积分不足
     */
    private void creditsLittleDialog() {
        // The cancel button only dismisses. The recharge button leaves the flow, and the user must
        // start the re-record action again afterwards.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setMsg("您的积分不足，请先充值", true)
                .setPositiveButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, WeChatRechargeActivity.class));
                    }
                }).setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

}
