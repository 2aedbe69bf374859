/*
 * Lets the user edit the discover filters for same-sex matching, age range and distance, saving
 * each change to the server once the control settles. initData seeds the controls from
 * UserSettingUtils, and initEvent wires them to alterSetting, which posts a type code with a
 * string value: 1 for the switch, 3 for age as "min,max", 4 for distance in metres. On success the
 * value is cached in MyConstants and SPUtils, and a switch change also posts an EventBus refresh.
 * Leaving with back returns RESULT_OK, which makes DiscoverMapActivity run its search.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.UserSettingUtils;
import com.galnotro.vimatch.widget.RangeSeekBar;
import com.galnotro.vimatch.widget.SwitchView;

import org.greenrobot.eventbus.EventBus;

public class DiscoverMoreSettingActivity extends BaseActivity {

    @BindView(R.id.tv_age_range)
    TextView tv_age_range;
    @BindView(R.id.rsb_age_bar)
    RangeSeekBar rsb_age_bar;
    @BindView(R.id.tv_distance_range)
    TextView tv_distance_range;
    @BindView(R.id.rsb_distance_bar)
    RangeSeekBar rsb_distance_bar;
    @BindView(R.id.sv_meet)
    SwitchView sv_meet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_more_setting);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("发现");
        showContentView();
    }

    private void initData() {
        //是否同性
        String gayStatus = UserSettingUtils.getGayStatus(BaseApplication.getContext());
        // Only "1" turns the switch on; null or any other value leaves it off.
        if ("1".equals(gayStatus)) {
            sv_meet.setOpened(true);
        } else {
            sv_meet.setOpened(false);
        }
        //年龄段
        String ageRange = UserSettingUtils.getAgeRange(BaseApplication.getContext());
        // Stored age is "min,max" with 50 as the top of the bar, so "18,50" shows "18-50+"; a
        // value with other than two parts leaves the controls as they are, non-integer parts make
        // parseInt throw, and a missing value falls back to 18-50+.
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
            tv_age_range.setText("18-50+");
            rsb_age_bar.setValue(18.0f, 50.0f);
        }
        //距离范围
        String distanceRange = UserSettingUtils.getDistanceRange(BaseApplication.getContext());
        if (!TextUtils.isEmpty(distanceRange)) {
            // formatDistance turns the stored value into km, and 100 is shown with "+"; when
            // nothing is stored, label and bar keep their layout defaults.
            int distance = MyUtils.formatDistance(distanceRange);
            if (distance == 100) {
                tv_distance_range.setText(distance + "km+");
            } else {
                tv_distance_range.setText(distance + "km");
            }
            rsb_distance_bar.setValue(distance);
        }

    }

    private void initEvent() {
        //监听年龄范围的变化
        rsb_age_bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The label follows the drag, but only onRangeFinish saves, so each gesture sends
                // one request.
                if (max == 50) {
                    tv_age_range.setText((int) min + "-" + (int) max + "+");
                } else {
                    tv_age_range.setText((int) min + "-" + (int) max);
                }
            }

            @Override
            public void onRangeFinish(RangeSeekBar view, float min, float max, boolean isFromUser) {
                alterSetting(3, (int) min + "," + (int) max);
            }
        });
        //监听距离范围的变化
        rsb_distance_bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The distance bar uses min as its single value in km.
                if (min == 100) {
                    tv_distance_range.setText((int) min + "km+");
                } else {
                    tv_distance_range.setText((int) min + "km");
                }
            }

            // The km value is scaled and truncated to an int, e.g. 2.5 sends "2500" and 12.0 sends
            // "12000".
            @Override
            public void onRangeFinish(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // 以米为单位提交
                alterSetting(4, (int) (min * 1000) + "");
            }
        });
        //同性类型
        sv_meet.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Each switch change is saved at once.
                alterSetting(1, "1");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                alterSetting(1, "0");
            }
        });
    }

    @Override
    protected void backClick() {
        Intent intent = new Intent();
        // The empty Intent still passes DiscoverMapActivity's non-null check, so returning always
        // triggers its search.
        setResult(RESULT_OK, intent);
        super.backClick();
    }

    /**
     * 更改个人设置
     */
    private void alterSetting(final int typeValue, final String value) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", typeValue);
        params.addFormDataPart("value", value);
        OkhttpUtil.post(HttpUrls.ALTER_SETTING, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // Caches are updated only in onSucceed, per type code.
                if (typeValue == 1) {
                    sv_meet.toggleSwitch(!sv_meet.isOpened());
                    MyConstants.gayStatus = value;
                    SPUtils.putString(mContext, "gayStatus", value);
                    //更新搜索界面
                    EventBusBean mEventBusBean = new EventBusBean();
                    mEventBusBean.setRefreshSearch(true);
                    // Tells subscribers to refresh the search screen.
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
                // The dialog opens in onStart and closes in onFinish around each request.
                showLoadingDialog(false, "更新中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

}
