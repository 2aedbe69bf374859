/*
 * Shows two settings switches. The sound-mode switch is stored locally as an inverted "isTrumpet"
 * preference and updates at once. The contact-list switch is sent to the server as setting type 5
 * and only changes on screen after the server confirms it. onCreate binds the views and then runs
 * initView, initData and initEvent in that order, so both switches get their stored state before
 * any listener is attached.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.UserSettingUtils;
import com.galnotro.vimatch.widget.SwitchView;

/**
 * 通用设置
 */

public class UniversalActivity extends BaseActivity {

    @BindView(R.id.sv_sound_mode)
    SwitchView sv_sound_mode;

    @BindView(R.id.sw_contact_list)
    SwitchView sw_contact_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setToolBarTitle("通用");
        showContentView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Null, empty and "0" all show the switch off; any other value, such as "1", shows it on.
        String isHidePhoneBook = UserSettingUtils.isHidePhoneBook(BaseApplication.getContext());
        if (!TextUtils.isEmpty(isHidePhoneBook) && !"0".equals(isHidePhoneBook)) {
            sw_contact_list.setOpened(true);
        }else{
            sw_contact_list.setOpened(false);
        }

        // isTrumpet defaults to false, so the sound switch starts opened; on means "isTrumpet" is
        // false.
        boolean isTrumpet = SPUtils.getBoolean(mContext,"isTrumpet",false);
        sv_sound_mode.setOpened(!isTrumpet);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        sv_sound_mode.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The sound switch needs no server call: the preference is written and the switch
                // set in the same step.
                SPUtils.putBoolean(mContext,"isTrumpet",false);
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SPUtils.putBoolean(mContext,"isTrumpet",true);
                view.setOpened(false);
            }
        });


        /**
         * 手机通讯录开关，提交到服务器
         */
        sw_contact_list.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            // This listener does not change the switch itself; the visible state changes only in
            // the success callback of alterSetting.
            @Override
            public void toggleToOn(SwitchView view) {
                alterSetting(5,"1");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                alterSetting(5,"0");
            }
        });
    }

    /**
     * 设置隐私设置
     */
    private void alterSetting(int typeValue, final String value) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type",typeValue);
        params.addFormDataPart("value",value);
        OkhttpUtil.post(HttpUrls.ALTER_SETTING, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Flips the switch from its still-unchanged state, then saves the same value to
                // MyConstants and preferences, so initData shows it on the next visit. Only
                // success changes the switch in this callback.
                sw_contact_list.toggleSwitch(! sw_contact_list.isOpened());
                MyConstants.isHidePhoneBook = value;
                SPUtils.putString(mContext, "isHidePhoneBook", value);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFinish, which ends the request on
                // both success and failure.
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
