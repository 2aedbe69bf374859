/*
 * Shows and edits the user's settings and routes to related screens. On create, stored values for
 * the meet switch, evaluation gender, age range, distance range and cache size fill the views.
 * Afterwards the switch and the two sliders send changes through alterSetting, whose success
 * handler updates MyConstants and shared preferences for the matching type code: 1 for meet, 3 for
 * age, 4 for distance. The gender screen returns its choice through request code 13. Logout calls
 * the server, clears local login, user and setting data, signs out of the IM session and
 * relaunches LaunchActivity.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UpdataBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.tencentIM.MessageEvent;
import com.galnotro.vimatch.utils.CleanMyCache;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.utils.UserSettingUtils;
import com.galnotro.vimatch.widget.RangeSeekBar;
import com.galnotro.vimatch.widget.SwitchView;
import com.galnotro.vimatch.widget.dialog.ActionSheetDialog;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.galnotro.vimatch.widget.dialog.UpdateDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_appraise_gender)
    RelativeLayout rl_appraise_gender;
    @BindView(R.id.rl_account_security)
    RelativeLayout rl_account_security;
    @BindView(R.id.rl_new_message)
    RelativeLayout rl_new_message;
    @BindView(R.id.rl_normal)
    RelativeLayout rl_normal;
    @BindView(R.id.rl_clean_buffer)
    RelativeLayout rl_clean_buffer;
    @BindView(R.id.rl_opinion_feedback)
    RelativeLayout rl_opinion_feedback;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.bt_logout)
    Button bt_logout;
    @BindView(R.id.sv_meet)
    SwitchView sv_meet;
    @BindView(R.id.rsb_age_bar)
    RangeSeekBar rsb_age_bar;
    @BindView(R.id.rsb_distance_bar)
    RangeSeekBar rsb_distance_bar;

    @BindView(R.id.tv_buffer)
    TextView tv_buffer;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_age_range)
    TextView tv_age_range;
    @BindView(R.id.tv_distance_range)
    TextView tv_distance_range;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Bind after setContentView; initData and initEvent both rely on the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("设置");
        showContentView();
    }

    private void initData() {
        //设置见面状态
        String gayStatus = UserSettingUtils.getGayStatus(BaseApplication.getContext());
        // Only "1" turns the switch on; null or any other value leaves it off.
        if ("1".equals(gayStatus)) {
            sv_meet.setOpened(true);
        } else {
            sv_meet.setOpened(false);
        }

        //设置评价性别
        String evaluateStatus = UserSettingUtils.getEvaluateStatus(BaseApplication.getContext());
        // Code "1" shows male and "2" female; anything else, including null, shows the
        // unrestricted label.
        if ("1".equals(evaluateStatus)) {
            tv_gender.setText("男");
        } else if ("2".equals(evaluateStatus)) {
            tv_gender.setText("女");
        } else {
            tv_gender.setText("男女不限");
        }

        //设置年龄范围
        String ageRange = UserSettingUtils.getAgeRange(BaseApplication.getContext());
        // The stored form is "min,max". For "20,35" the label reads 20-35 and the slider spans 20
        // to 35. For "18,50" the label gets a trailing + because 50 is the open top. A value with
        // a comma but not exactly two parts changes nothing, and a non-numeric part makes parseInt
        // throw.
        if (!TextUtils.isEmpty(ageRange) && ageRange.contains(",")) {
            String[] age = ageRange.split(",");
            if (age.length == 2) {
                if (Integer.parseInt(age[1]) == 50) {
                    tv_age_range.setText(TextUtils.join("-", age) + "+");
                } else {
                    tv_age_range.setText(TextUtils.join("-", age));
                }
                rsb_age_bar.setValue(Integer.parseInt(age[0]), Integer.parseInt(age[1]));
            }
        } else {
            // With no stored range, or one without a comma, the full 18 to 50+ span is used.
            tv_age_range.setText("18-50+");
            rsb_age_bar.setValue(18, 50);
        }

        //设置距离范围
        String distanceRange = UserSettingUtils.getDistanceRange(BaseApplication.getContext());
        // An empty stored distance leaves the label and slider as the layout set them. A value of
        // 100 is the open top and is labelled km+.
        if (!TextUtils.isEmpty(distanceRange)) {
            int distance = MyUtils.formatDistance(distanceRange);
            if (distance == 100) {
                tv_distance_range.setText(distance + "km+");
            } else {
                tv_distance_range.setText(distance + "km");
            }
            rsb_distance_bar.setValue(distance);
        }

        //文件占有空间
        try {
            String numCache = CleanMyCache.getTotalCacheSize(mContext);
            tv_buffer.setText(numCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        rl_appraise_gender.setOnClickListener(this);
        rl_account_security.setOnClickListener(this);
        rl_normal.setOnClickListener(this);
        rl_new_message.setOnClickListener(this);
        rl_clean_buffer.setOnClickListener(this);
        rl_opinion_feedback.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        bt_logout.setOnClickListener(this);

        //设置见面状态
        sv_meet.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Type 1 carries the meet state as "1" or "0", the same values initData checks.
                alterSetting(1, "1");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                alterSetting(1, "0");
            }
        });
        //监听年龄范围滑动条
        rsb_age_bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Labels update live while dragging; the server is told only once the drag ends,
                // in onRangeFinish.
                if (max == 50) {
                    tv_age_range.setText((int) min + "-" + (int) max + "+");
                } else {
                    tv_age_range.setText((int) min + "-" + (int) max);
                }
            }

            @Override
            public void onRangeFinish(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Sent as "min,max", the same form initData parses; for example, 25 and 40 give
                // "25,40".
                alterSetting(3, (int) min + "," + (int) max);
            }
        });
        //监听距离范围滑动条
        rsb_distance_bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only min is used, so the distance slider acts as a single value, and 100 is
                // shown as the open top.
                if (min == 100) {
                    tv_distance_range.setText((int) min + "km+");
                } else {
                    tv_distance_range.setText((int) min + "km");
                }
            }

            @Override
            public void onRangeFinish(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The value is multiplied by 1000, so 30 on the slider is sent and stored as
                // "30000".
                alterSetting(4, (int) (min * 1000) + "");
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_appraise_gender:
                Intent genderIntent = new Intent(mContext, AppraiseGenderActivity.class);
                // Request code 13 is matched in onActivityResult to read the chosen gender back.
                startActivityForResult(genderIntent, 13);
                break;
            case R.id.rl_account_security:
                // Adds this activity to the base class's stackList before opening account
                // security.
                stackList.add(this);
                startActivity(new Intent(mContext, AccountSecurityActivity.class));
                break;
            case R.id.rl_normal:
                startActivity(new Intent(mContext, UniversalActivity.class));
                break;
            case R.id.rl_new_message:
                startActivity(new Intent(mContext, NewMessageInformActivity.class));
                break;
            case R.id.rl_clean_buffer:
                cleanBufferDialog();
                break;
            case R.id.rl_opinion_feedback:
                startActivity(new Intent(mContext, OpinionFeedbackActivity.class));
                break;
            case R.id.rl_update:
                update();
                break;
            case R.id.rl_about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.bt_logout:
                logoutDialog();
                break;
        }
    }

    //版本更新对话框
    private void updateDialog(String currentVersion, String newVersion, final String url) {
        // The dialog is cancelable, so back dismisses it without opening the url.
        UpdateDialog mUpdateDialog = new UpdateDialog(mContext, currentVersion, newVersion);
        mUpdateDialog.setCancelable(true);
        mUpdateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onUpdateClick(UpdateDialog dialog, View v) {
                downloadForWebView(url);
                dialog.dismiss();
            }
        });
        mUpdateDialog.show();
    }

    //下载新版本
    public void downloadForWebView(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets whatever app handles the link run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 清理本地缓存文件
     */
    private void cleanBufferDialog() {
        // The dialog is not cancelable, so the user must pick one of the two buttons.
        new AlertDialog(mContext).builder().setCancelable(false)
                .setTitle("确认清理本地缓存数据")
                .setMsg("所有缓存数据(包括视频，图片)将从你的设备上移除")
                .setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleanMyCache.clearAllCache(mContext);
                        // The label is set to "0k" directly rather than measured again after
                        // clearing.
                        tv_buffer.setText("0k");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and missing data leave the gender label unchanged; otherwise the label
        // takes the returned text as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    //修改评价性别
                    if (data != null) {
                        String newGender = data.getStringExtra("newGender");
                        tv_gender.setText(newGender);
                    }
                    break;
            }
        }
    }

    /**
     * 退出登录提示框
     */
    private void logoutDialog() {
        // The sheet is cancelable and closes on an outside tap, so logging out needs an explicit
        // tap on the item.
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .setTitle("确定要退出登录吗？退出后，你将在上次登录的位置对其他用户可见。").addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userLogout();
                    }
                }).show();
    }

    /**
     * 更新设置项
     *
     * @param typeValue
     * @param value
     */
    private void alterSetting(final int typeValue, final String value) {
        RequestParams params = new RequestParams();
        // type is 1, 3 or 4 from initEvent, and value is the string each listener builds.
        params.addFormDataPart("type", typeValue);
        params.addFormDataPart("value", value);
        OkhttpUtil.post(HttpUrls.ALTER_SETTING, params,  new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Local copies change only in the success handler, so a failed request keeps the
                // previous stored value.
                if (typeValue == 1) {
                    sv_meet.toggleSwitch(!sv_meet.isOpened());
                    MyConstants.gayStatus = value;
                    SPUtils.putString(mContext, "gayStatus", value);
                    EventBusBean mEventBusBean = new EventBusBean();
                    mEventBusBean.setRefreshSearch(true);
                    // Only a meet-state change posts the refresh-search event; age and distance
                    // changes post nothing.
                    EventBus.getDefault().post(mEventBusBean);
                } else if (typeValue == 3) {
                    MyConstants.ageRange = value;
                    SPUtils.putString(mContext, "ageRange", value);
                } else if (typeValue == 4) {
                    MyConstants.distanceRange = value;
                    SPUtils.putString(mContext, "distanceRange", value);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "更新中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 退出登录
     */

    private void userLogout() {
        RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.USER_LOGOUT, params,  new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Both success and error run logOutOperation, so the device is logged out locally
                // even when the server call fails.
                logOutOperation();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                logOutOperation();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "退出登录");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 退出登录操作,清除各种数据
     */
    private void logOutOperation() {
        // The order is: start the launch screen, clear stored login, user and setting data, post
        // finishMain for subscribers, then sign out of IM and finish this screen.
        Intent intent = new Intent(mContext, LaunchActivity.class);
        startActivity(intent);
        SPUtils.clearLogin(mContext);
        UserInfoUtils.clear();
        UserSettingUtils.clear();

        EventBusBean mEventBusBean = new EventBusBean();
        mEventBusBean.setFinishMain(true);
        EventBus.getDefault().post(mEventBusBean);

        // finish does not wait for the IM logout callback.
        imLogout();
        dismissLoadingDialog();
        finish();
    }

    /**
     * imLOGOUT
     */
    private void imLogout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {}

            @Override
            public void onSuccess() {
                // Only a successful IM logout clears the MessageEvent instance.
                MessageEvent.getInstance().clear();
            }
        });
    }

    /**
     * 检查版本更新
     */
    private void update() {
        RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.APP_UPDATE, params,  new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // A null parse result shows no dialog.
                UpdataBean bean = JSON.parseObject(results, UpdataBean.class);
                if (bean != null) {
                    int versionCode = bean.getVersionCode();
                    int currentVersionCode = MyUtils.getLocalVersion(BaseApplication.getContext());
                    String versionName = bean.getVersionName();
                    String currentVersionName = MyUtils.getLocalVersionName(BaseApplication.getContext());
                    String url = bean.getDownLoadUrl();
                    // Integer version codes are compared. For example, local 12 against server 13
                    // shows the dialog with the new name and download url, while an equal or older
                    // server code shows it with null for both.
                    if (currentVersionCode < versionCode) {
                        updateDialog(currentVersionName, versionName, url);
                    } else {
                        updateDialog(currentVersionName, null,null);
                    }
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
}
