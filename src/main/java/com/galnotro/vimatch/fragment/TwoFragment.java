/*
 * Runs the discovery search screen. It fills four picker wheels: a fixed label, a score from 0.0
 * to 10.0, five wealth tiers, and a second fixed label. It shows or hides the wealth row from the
 * stored sex and the stored gay status. When the search button is tapped, it checks runtime
 * permissions and then GPS, and starts DiscoverMapActivity with the picked values. Setup is lazy:
 * loadData does the display work and the one-time hint check only on the first call where the
 * fragment is both prepared and visible. An EventBus subscription, registered in onResume, lets
 * other code ask for the wealth row visibility to be worked out again.
 */
package com.galnotro.vimatch.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.DiscoverMapActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.utils.UserSettingUtils;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.galnotro.vimatch.widget.pickerview.ArrayWheelAdapter;
import com.galnotro.vimatch.widget.pickerview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发现
 *
 */

public class TwoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Makes loadData do its setup at most once per fragment instance, even if the fragment becomes
     * visible many times.
     */
    private boolean isLoadedOnce;
    /**
     * These are requested together under code 102, and the search goes on only when every one of
     * them is held.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * These back the four wheels, in wheel order. initData appends to them, and openGPSSettings
     * reads the score list by the wheel's selected index.
     */
    private List<String> search;
    private List<Float> beautifulValue;
    private List<String> richValue;
    private List<String> criteria;

    @BindView(R.id.wv_search)
    WheelView wv_search;
    @BindView(R.id.wv_beautiful_value)
    WheelView wv_beautiful_value;
    @BindView(R.id.wv_rich_value)
    WheelView wv_rich_value;
    @BindView(R.id.wv_criteria)
    WheelView wv_criteria;
    @BindView(R.id.ll_rich_value)
    LinearLayout ll_rich_value;
    @BindView(R.id.bt_discover_search)
    Button bt_discover_search;

    /**
     * The lists are created here so that initData can append to them straight away.
     */
    public TwoFragment() {
        search = new ArrayList<>();
        beautifulValue = new ArrayList<>();
        richValue = new ArrayList<>();
        criteria = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check comes first because onResume runs on every return to the fragment, and
        // EventBus throws if the same subscriber registers twice.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events still arrive while the fragment is paused. The
        // guard covers a fragment that never reached onResume.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (isRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This is delivered on the main thread because settingDisplay changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.isRefreshSearch()) {
                settingDisplay();
            }
        }
    }

    @Override
    protected void loadData() {
        // If either flag is false, nothing happens, and a later call does the work.
        if (isPrepared && isVisible) {
            if (!isLoadedOnce) {
                isLoadedOnce = true;
                settingDisplay();
                // The hint flag is stored per user by appending the user id to the key. It
                // defaults to false, so a user who has never confirmed the hint sees the dialog.
                boolean isSearchHint = SPUtils.getBoolean(mContext, "isSearchHint" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
                if (!isSearchHint) {
                    promptMessageDialog();
                }
                showContentView();
            }
        }
    }

    /**
     * The wealth row is visible exactly when (sex is "0") equals (gay status is "1"). For example,
     * sex "1" with gay status "0" shows the row, and sex "0" with gay status "0" hides it. A null
     * value counts as not equal, because the literal is on the left.
     */
    private void settingDisplay() {
        String gayStatus = UserSettingUtils.getGayStatus(BaseApplication.getContext());
        String sex = UserInfoUtils.getSex(BaseApplication.getContext());
        if ("0".equals(sex)) {
            if ("1".equals(gayStatus)) {
                ll_rich_value.setVisibility(View.VISIBLE);
            } else {
                ll_rich_value.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(gayStatus)) {
                ll_rich_value.setVisibility(View.GONE);
            } else {
                ll_rich_value.setVisibility(View.VISIBLE);
            }
        }
    }

    private void promptMessageDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMsg("搜索同等条件的TA更容易匹配！")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This writes the same per-user key that loadData reads. Only this
                        // positive button sets it, so the hint keeps showing on first loads until
                        // the user confirms it.
                        SPUtils.putBoolean(mContext, "isSearchHint" + UserInfoUtils.getUserId(BaseApplication.getContext()), true);
                    }
                }).show();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {
        tv_title.setText("发现");
        wv_search.setTypeface(Typeface.DEFAULT);
        wv_beautiful_value.setTypeface(Typeface.DEFAULT);
        wv_rich_value.setTypeface(Typeface.DEFAULT);
        wv_criteria.setTypeface(Typeface.DEFAULT);
        wv_search.setTextSize(18);
        wv_beautiful_value.setTextSize(18);
        wv_rich_value.setTextSize(18);
        wv_criteria.setTextSize(18);
    }

    @Override
    protected void initData() {
        // This single entry makes the wheel act as a fixed label.
        search.add("搜索");
        wv_search.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_search.setDividerType(WheelView.DividerType.FILL);
        wv_search.setAdapter(new ArrayWheelAdapter<>(search, 4));
        wv_search.setCurrentItem(0);
        wv_search.setIsOptions(true);
        wv_search.isCenterLabel(true);
        wv_search.setCyclic(false);
        // This makes 101 entries: i runs from 0 to 100 inclusive, and i/10 gives 0.0, 0.1, … 10.0.
        for (float i = 0; i <= 100; i++) {
            beautifulValue.add(i / 10);
        }
        wv_beautiful_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_beautiful_value.setDividerType(WheelView.DividerType.FILL);
        wv_beautiful_value.setAdapter(new ArrayWheelAdapter<>(beautifulValue, 4));
        // 101 / 2 = 50, so the wheel starts at 5.0.
        wv_beautiful_value.setCurrentItem(beautifulValue.size() / 2);
        wv_beautiful_value.setIsOptions(true);
        wv_beautiful_value.isCenterLabel(true);
        wv_beautiful_value.setCyclic(false);
        // The order matters, because the map screen receives the selected index (0 to 4) and not
        // this text.
        richValue.add("无产阶级");
        richValue.add("万元户");
        richValue.add("百万富翁");
        richValue.add("千万富翁");
        richValue.add("亿万富翁");
        wv_rich_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_rich_value.setDividerType(WheelView.DividerType.FILL);
        wv_rich_value.setAdapter(new ArrayWheelAdapter<>(richValue, 4));
        // The wheel starts at index 2, the third tier.
        wv_rich_value.setCurrentItem(2);
        wv_rich_value.setIsOptions(true);
        wv_rich_value.isCenterLabel(true);
        wv_rich_value.setCyclic(false);
        criteria.add("以上");
        wv_criteria.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_criteria.setDividerType(WheelView.DividerType.FILL);
        wv_criteria.setAdapter(new ArrayWheelAdapter<>(criteria, 4));
        wv_criteria.setCurrentItem(0);
        wv_criteria.setIsOptions(true);
        wv_criteria.isCenterLabel(true);
        wv_criteria.setCyclic(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The fragment itself is the listener, and onClick dispatches on the view id.
        bt_discover_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_discover_search:
                discoverSearch();
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once every permission under code 102 is granted, so
     * the search goes on without another tap. The code must match the one passed to
     * requestPermissions.
     */
    @AfterPermissionGranted(102)
    private void discoverSearch() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            openGPSSettings();
        } else {
            EasyPermissions.requestPermissions(this, "搜索附近的人需要读取手机状态、定位和读写手机存储", 102, permissions);
        }
    }

    /**
     * This is left empty because the annotated discoverSearch carries on the work after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied. Otherwise
        // nothing happens here, and the next tap asks again.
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
        // Forwarding the result is what lets EasyPermissions fire the callbacks and call the
        // annotated method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void openGPSSettings() {
        boolean isOpen = MyUtils.checkGPSIsOpen();
        if (isOpen) {
            Intent intent = new Intent(mContext, DiscoverMapActivity.class);
            // The score is looked up by wheel position, so position 50 sends 5.0f. searchTyrant is
            // the raw tier index, from 0 to 4.
            intent.putExtra("searchScore", beautifulValue.get(wv_beautiful_value.getCurrentItem()));
            intent.putExtra("searchTyrant", wv_rich_value.getCurrentItem());
            // The stored settings must hold numeric text, or parsing throws before the activity
            // starts.
            intent.putExtra("notSeachScore", Float.parseFloat(UserSettingUtils.getNotSearchScore(mContext)));
            intent.putExtra("notSearchTyrant", Integer.parseInt(UserSettingUtils.getNotSearchTyrant(mContext)));
            startActivity(intent);
        } else {
            // The fully qualified name avoids a clash with the custom AlertDialog imported above.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
            builder.setTitle(R.string.notifyTitle);
            builder.setMessage(R.string.gpsNotifyMsg);
            // This adds no action beyond the dialog's own dismiss.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Nothing checks GPS again when the user comes back, so they have to tap
                    // search again.
                    startActivity(intent);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

}
