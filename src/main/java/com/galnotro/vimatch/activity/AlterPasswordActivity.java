/*
 * Lets a signed-in user change their password. Tapping the toolbar's right-hand "保存" text checks
 * three fields and then sends a form POST to ALTER_PASSWORD. On success the stored login and user
 * caches are cleared and LaunchActivity is started. An EventBusBean with finishMain set is posted,
 * and every tracked activity is finished, so the user must sign in again. A loading dialog covers
 * the request from onStart until it ends.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.utils.UserSettingUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */

public class AlterPasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_verify_password)
    EditText et_verify_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the three
        // EditTexts in the inflated layout.
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("修改密码");
        //设置导航栏右侧文字
        setRightTextAndColor("保存", ContextCompat.getColor(mContext, R.color.main_color));
        showContentView();
    }

    private void initData() {
    }

    private void initEvent() {
    }

    /**
     * Input is trimmed first, so "   " counts as empty. The checks stop at the first failure.
     * Example: old "a", new "b1", confirm "b2" shows the mismatch toast, and no request is sent.
     */
    @Override
    protected void rightTextClick() {
        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String verifyPassword = et_verify_password.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast(mContext, "请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(verifyPassword)) {
            ToastUtils.showToast(mContext, "请输入新密码");
            return;
        }
        if (!newPassword.equals(verifyPassword)) {
            ToastUtils.showToast(mContext, "两次输入的新密码不一致");
            return;
        }
        alterPassword(oldPassword, newPassword, verifyPassword);
    }

    /**
     * confirmPwd is sent alongside newPwd even though the two were already checked equal on the
     * device.
     */
    private void alterPassword(String oldPassword, String newPassword, String verifyPassword) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("oldPwd", oldPassword);
        params.addFormDataPart("newPwd", newPassword);
        params.addFormDataPart("confirmPwd", verifyPassword);
        OkhttpUtil.post(HttpUrls.ALTER_PASSWORD, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // This activity is put into stackList here, ahead of the finishAllActivity call at
                // the end of this callback.
                stackList.add(AlterPasswordActivity.this);
                ToastUtils.showToast(mContext, "密码修改成功");
                Intent intent = new Intent(mContext, LaunchActivity.class);
                // startActivity only queues the launch, so the session data below is cleared
                // before LaunchActivity is created.
                startActivity(intent);
                SPUtils.clearLogin(mContext);
                UserInfoUtils.clear();
                UserSettingUtils.clear();

                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setFinishMain(true);
                // Any subscriber on the default bus receives this bean with finishMain set to
                // true.
                EventBus.getDefault().post(mEventBusBean);

                dismissLoadingDialog();
                finishAllActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the dialog is up while the POST is
                // in flight.
                showDefaultLoadingDialog(false, "密码修改中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
