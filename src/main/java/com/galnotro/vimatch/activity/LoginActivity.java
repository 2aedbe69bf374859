package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.bean.UserSettingBean;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.tencentIM.MessageEvent;
import com.galnotro.vimatch.tencentIM.PushUtil;
import com.galnotro.vimatch.tencentIM.RefreshEvent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

/**
 * 描述:密码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("登录");
        showContentView();
    }

    private void initData() {
        tv_mobile.setText("+86  " + getIntent().getStringExtra("mobile"));
    }

    private void initEvent() {
        bt_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String mobile = getIntent().getStringExtra("mobile");
        switch (view.getId()) {
            case R.id.bt_login:
                String password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    login(mobile, password);
                }
                break;
            case R.id.tv_forget_password:
                authCode(mobile);
                break;
        }
    }

    private void login(String mobile, String password) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        params.addFormDataPart("password", password);
        OkhttpUtil.post(HttpUrls.USER_LOGIN, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                UserInfoBean userInfoBean = JSON.parseObject(results, UserInfoBean.class);
                //保存个人信息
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

                MyConstants.token = userInfoBean.getToken();
                MyConstants.id = userInfoBean.getId();
                MyConstants.headImg = userInfoBean.getHeadImg();
                MyConstants.tyrantValue = userInfoBean.getTyrantValue();
                MyConstants.faceScore = userInfoBean.getFaceScore();
                MyConstants.nickName = userInfoBean.getNickName();
                MyConstants.birthday = userInfoBean.getBirthday();
                MyConstants.sex = userInfoBean.getSex();
                MyConstants.phone = userInfoBean.getPhone();
                MyConstants.addressDetail = userInfoBean.getAddressDetail();

                UserSettingBean userSettingBean = userInfoBean.getUserSetting();

                //保存搜索设置个人信息设置
                SPUtils.putString(mContext, "ageRange", userSettingBean.getAgeRange());
                SPUtils.putString(mContext, "distanceRange", userSettingBean.getDistanceRange());
                SPUtils.putString(mContext, "evaluateStatus", userSettingBean.getEvaluateStatus());
                SPUtils.putString(mContext, "gayStatus", userSettingBean.getGayStatus());
                SPUtils.putString(mContext, "notSearchScore", userSettingBean.getNotSearchScore());
                SPUtils.putString(mContext, "notSearchTyrant", userSettingBean.getNotSearchTyrant());

                //保存手机通讯录设置
                SPUtils.putString(mContext, "isHidePhoneBook", userSettingBean.getIsHidePhoneBook());

                //本地标记仍为true时，按是否没有对应视频更新美貌和富有标记
                boolean isBeautiful = SPUtils.getBoolean(mContext, "isBeautiful" + userInfoBean.getId(), true);
                if (isBeautiful) {
                    SPUtils.putBoolean(mContext, "isBeautiful" + userInfoBean.getId(), userInfoBean.getYzVideo() == null);
                }
                boolean isRich = SPUtils.getBoolean(mContext, "isRich" + userInfoBean.getId(), true);
                if (isRich) {
                    SPUtils.putBoolean(mContext, "isRich" + userInfoBean.getId(), userInfoBean.getThzVideo() == null);
                }

                TIMUserConfig userConfig = new TIMUserConfig();
                userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                    }

                    @Override
                    public void onUserSigExpired() {
                    }
                });
                RefreshEvent.getInstance().init(userConfig);
                userConfig = MessageEvent.getInstance().init(userConfig);
                TIMManager.getInstance().setUserConfig(userConfig);
                loginTencentIM(userInfoBean.getId(), userInfoBean.getSign());
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true, "登录中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 登录腾讯IM
     */
    private void loginTencentIM(String id, String sign) {
        TIMManager.getInstance().login(id, sign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(mContext, "腾讯IM登录失败");
            }

            @Override
            public void onSuccess() {
                PushUtil.getInstance();
                MessageEvent.getInstance();
                registerOfflinePush();
                stackList.add(LoginActivity.this);
                startActivity(new Intent(mContext, MainActivity.class));
                finishAllActivity();                //清除栈中所有的Activity
            }
        });
    }

    /**
     * 注册离线推送
     */
    private void registerOfflinePush() {
        boolean isAcceptMessage = SPUtils.getBoolean(mContext, "isAcceptMessage", true);
        boolean isOpenSound = SPUtils.getBoolean(mContext, "isOpenSound", true);

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(isAcceptMessage);
        settings.setC2cMsgRemindSound(isOpenSound ? Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.text) : null);

        TIMManager.getInstance().setOfflinePushSettings(settings);
    }

    /**
     * 忘记密码：发送短信验证
     */
    private void authCode(final String mobile) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        params.addFormDataPart("time", 1);
        params.addFormDataPart("type", 3);
        OkhttpUtil.post(HttpUrls.AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                stackList.add(LoginActivity.this);
                Intent intent = new Intent(mContext, SmsVerificationActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("isRegister", false);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "发送验证码中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
