/*
 * Checks the user's login password before the phone number may be changed. The toolbar's right
 * text acts as the submit button. rightTextClick reads the trimmed input, shows a toast if it is
 * empty, and otherwise posts it for validation. Only a successful response adds this activity to
 * stackList and opens AlterMobilePhoneActivity.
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

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

/**
 * description：修改电话号码前校验登录密码界面
 */
public class VerifyPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("修改电话号码");
        setRightTextAndColor("下一步", ContextCompat.getColor(mContext, R.color.main_color));
        showContentView();
    }

    private void initData() {

    }

    private void initEvent() {
    }

    @Override
    protected void rightTextClick() {
        // Because of the trim, input of only spaces counts as empty and is never sent.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, "请输入密码");
        } else {
            validatePassword(password);
        }
    }

    /**
     * 校验密码
     * @param password
     */
    private void validatePassword(String password) {
        RequestParams params = new RequestParams();
        // The password goes in the form field pwd; a loading dialog spans the request from start
        // to finish.
        params.addFormDataPart("pwd", password);
        OkhttpUtil.post(HttpUrls.VALIDATE_PASSWORD, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {
                // This screen is added to the shared stackList before the phone number screen
                // opens.
                stackList.add(VerifyPasswordActivity.this);
                // 跳转到电话号码界面
                startActivity(new Intent(mContext, AlterMobilePhoneActivity.class));
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "密码校验中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
