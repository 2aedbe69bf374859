/*
 * Shows a paged three-column grid of videos fetched from the server, opens one for rating on tap,
 * and puts re-recording behind runtime permissions and a server-side points check. loadData runs
 * the first fetch once the fragment is prepared and visible, and getVideo then pages through
 * results using index and isRefresh, changing the shared list mShowDatas in place. Tapping the
 * header's right image, or accepting the startup prompt, calls integralCheck. Once the permissions
 * are granted, that leads to the points check, whose result opens a re-record confirmation, a
 * recharge dialog or the recording screen. initEvent dereferences mBeautifulAdapter, so initData
 * must have created the adapter before initEvent runs.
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
import com.galnotro.vimatch.activity.AppraiseBeautifulActivity;
import com.galnotro.vimatch.activity.WeChatRechargeActivity;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.adapter.BeautifulAdapter;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.BeautifulBean;
import com.galnotro.vimatch.bean.BeautifulPageBean;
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

/**
 * Implements PermissionCallbacks so that EasyPermissions can report grant and denial results,
 * which onRequestPermissionsResult forwards to it.
 */
public class ThreeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_refresh)
    RefreshView rv_refresh;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Given to the adapter when it is created; getVideo clears or appends to this same list and
     * then notifies the adapter, and item clicks index into it by position.
     */
    private List<BeautifulBean> mShowDatas = new ArrayList<>();
    //适配器
    private BeautifulAdapter mBeautifulAdapter;
    /**
     * Next page number to request. It starts at 1, goes back to 1 on refresh, and rises only after
     * a non-empty page. For example, after pages 1 and 2 load, it is 3, so load-more asks for page
     * 3.
     */
    private int index = 1;
    /**
     * When true, the next non-empty page replaces the list; when false, it is appended.
     */
    private boolean isRefresh = true;
    /**
     * Set only when a response parses to a non-null page, so a failed first load leaves it false
     * and the next visible load tries again.
     */
    private boolean isLoadedOnce;

    @Override
    protected void loadData() {
        // Loads only when the view is prepared and visible and no page has loaded yet, so repeated
        // visibility changes do not refetch.
        if (!isPrepared || !isVisible || isLoadedOnce) {
            return;
        }
        initData();
        getVideo();
        // The flag key includes the user id, so each user has their own flag; both dialog buttons
        // clear it, so the prompt is not shown again on later loads.
        boolean isBeautiful = SPUtils.getBoolean(mContext, "isBeautiful" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
        if (isBeautiful) {
            promptMessageDialog();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Same reset as pull-to-refresh: page 1 in replace mode.
        index = 1;
        isRefresh = true;
        getVideo();
    }

    private void promptMessageDialog() {
        new AlertDialog(mContext)
                .builder()
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMsg("现在录制一段你的颜值验证视频来匹配TA吧！")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the flag before starting the permission and points check, so the
                        // prompt stays dismissed whatever that check returns.
                        SPUtils.putBoolean(mContext, "isBeautiful" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
                        integralCheck();
                    }
                })
                .setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.putBoolean(mContext, "isBeautiful" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);

                    }
                })
                .show();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        tv_title.setText("评价TA的颜值");
        fl_right_container.setVisibility(View.VISIBLE);
        iv_right_img.setImageResource(R.drawable.again_recording);
        rv_refresh.setType(RefreshView.Type.FOLLOW);
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        rv_refresh.setFooter(new AliFooter(mContext, false));
        // Three columns, vertical, not reversed.
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // The adapter is created once and bound to the list; later calls only ask it to redraw.
        if (mBeautifulAdapter == null) {
            mBeautifulAdapter = new BeautifulAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mBeautifulAdapter);
        } else {
            mBeautifulAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_right_img.setOnClickListener(this);
        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and sets replace mode.
                index = 1;
                isRefresh = true;
                getVideo();
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps index, which already points at the next unfetched page.
                isRefresh = false;
                getVideo();
            }
        });
        mBeautifulAdapter.setOnItemClickListener(new BeautifulAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the id from the clicked item and fetches the full record from the server,
                // rather than passing the list item on.
                BeautifulBean beautifulBean = mShowDatas.get(position);
                getVideoDetails(beautifulBean.getId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the right header image is handled here; other ids get only the base handling.
        switch (view.getId()) {
            case R.id.iv_right_img:
                integralCheck();
                break;
        }
    }

    /**
     * 再次录制提示框
     */
    private void againRecordingDialog() {
        // The score comes from preferences and falls back to "5" if no value is stored; it is only
        // shown in the message, and "继续" opens the recorder with no further check.
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("重新录制")
                .setMsg("更换颜值验证视频需要消耗" + resetScore + "积分哦")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MovieRecordActivity.class));
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; an ordinary
        // denial does nothing, so the user can try again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限要求")
                    .setRationale("这个应用程序没有相应权限可能无法正常工作，打开应用程序设置修改应用程序的权限")
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which then calls the callbacks above and the
        // method annotated for request code 101.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取视频评价，进行匹配
     */
    private void getVideo() {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", 1);
        params.addFormDataPart("pageSize", 30);
        // The page size is fixed at 30, and the page number comes from index.
        params.addFormDataPart("pageNum", index);
        OkhttpUtil.post(HttpUrls.USER_VIDEO, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Stops the refresh or load spinner before parsing, so it ends whatever the
                // outcome.
                rv_refresh.onFinishFreshAndLoad();
                BeautifulPageBean bean = JSON.parseObject(results, BeautifulPageBean.class);
                if (bean != null) {
                    isLoadedOnce = true;
                    ArrayList<BeautifulBean> items = bean.getItems();
                    if (items == null || items.size() == 0) {
                        // An empty first page shows the empty state; an empty later page shows a
                        // toast and leaves index unchanged, so the next load-more asks for the
                        // same page again.
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext, "全部数据加载完成");
                        }
                    } else {
                        // Example: a refresh that returns 30 items leaves 30 in the list and index
                        // at 2; a load-more that returns 12 then gives 42 items and index 3.
                        index++;
                        showContentView();
                        if (isRefresh) {
                            mShowDatas.clear();
                        }
                        mShowDatas.addAll(items);
                        mBeautifulAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null parse result shows the error view and leaves isLoadedOnce false.
                    showError();
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                rv_refresh.onFinishFreshAndLoad();
                // On a request error, stops the spinners and shows the error view, leaving the
                // list and index as they were.
                showError();
            }
        });
    }

    private void getVideoDetails(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        OkhttpUtil.post(HttpUrls.USER_VIDEO_DETAILS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                BeautifulBean beautifulBean = JSON.parseObject(results, BeautifulBean.class);
                Intent intent = new Intent(mContext, AppraiseBeautifulActivity.class);
                // Passes the parsed record to the rating screen under the key "beautifulBean".
                intent.putExtra("beautifulBean", beautifulBean);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog covers the request from start to finish.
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
     * Camera, storage read and write, and audio; hasPermissions needs all four.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * 101 matches the request code passed to requestPermissions, which lets EasyPermissions find
     * this method and call it again after the grant.
     */
    @AfterPermissionGranted(101)
    private void integralCheck() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            //有权限
            integralCheckRequest();
        } else {
            //无权限
            EasyPermissions.requestPermissions(this, "拍摄视频需要访问你的相机、麦克风和读写手机存储", 101, permissions);
        }
    }

    /**
     * 积分校验结果
     */
    private void integralCheckRequest() {
        RequestParams params = new RequestParams();
        // On success, the server allows the change, so the re-record confirmation is shown.
        params.addFormDataPart("type", 1);
        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                //有视频了，进行提示
                againRecordingDialog();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // These two codes open the recharge prompt.
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {//积分不足,请先充值
                    creditsLittleDialog();
                } else if (("-10000".equals(errorCode))) {//请先上传视频
                    // This code opens the recorder directly, with no confirmation; any other code
                    // gets only the base error handling.
                    startActivity(new Intent(mContext, MovieRecordActivity.class));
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


    private void creditsLittleDialog() {
        new AlertDialog(mContext).builder().setCancelable(false)
                .setMsg("您的积分不足，请先充值", true)
                .setPositiveButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "充值" opens the recharge screen; "取消" only closes the dialog.
                        startActivity(new Intent(mContext, WeChatRechargeActivity.class));
                    }
                })
                .setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

}
