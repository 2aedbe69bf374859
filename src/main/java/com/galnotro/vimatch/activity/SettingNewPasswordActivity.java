/*
 * Final step of a password reset: takes a new password and posts it to the reset endpoint,
 * together with the mobile number from the "mobile" intent extra. On success it shows a
 * non-cancelable dialog whose button opens MobilePhoneActivity and calls finishAllActivity. The
 * finish button stays greyed and unclickable while the field is blank, and a click is still
 * checked for at least six characters before any request is sent.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.galnotro.vimatch.widget.dialog.AlertDialog;

public class SettingNewPasswordActivity extends BaseActivity {
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.bt_finish)
    Button bt_finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new_password);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("设置新密码");
        showContentView();
    }

    private void initData() {

    }

    /**
     * Order matters: setOnClickListener makes the button clickable, so setClickable(false) must
     * come after it or the button would start out enabled.
     */
    private void initEvent() {
        bt_finish.setOnClickListener(this);
        bt_finish.setClickable(false);
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because the text is trimmed, whitespace-only input such as three spaces counts
                // as length 0 and keeps the button disabled with the unusual background.
                int passwordLength = charSequence.toString().trim().length();
                if (passwordLength > 0) {
                    bt_finish.setClickable(true);
                    bt_finish.setBackgroundResource(R.drawable.button_normal_bg_shape);
                } else {
                    bt_finish.setClickable(false);
                    bt_finish.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_finish:
                // This length check uses the untrimmed text, so "  abcd" (6 characters) passes
                // here even though only four of them are not spaces.
                String newPassword = et_new_password.getText().toString();
                if (newPassword.length() < 6) {
                    ToastUtils.showToast(mContext, "新密码至少6位");
                    return;
                }
                // The mobile number comes only from the launching intent; if that extra is absent,
                // mobile is null here.
                String mobile = getIntent().getStringExtra("mobile");
                resetPassword(mobile, newPassword);

                break;
            default:
        }
    }

    /**
     * @Explain 重置密码
     */
    private void resetPassword(String mobile, String newPassword) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        params.addFormDataPart("pwd", newPassword);
        // Only onSucceed is overridden for results, so a failed request gets whatever default
        // handling MyHttpRequestCallback has. The loading dialog is opened in onStart and
        // dismissed in onFinish.
        OkhttpUtil.post(HttpUrls.RESET_PASSWORD, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                successDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true, "密码重置中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * @Explain 密码设置成功
     */
    private void successDialog() {
        // setCancelable(false) forces the user through the single button, so the only way out of
        // this dialog is the login navigation.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("新密码设置成功")
                .setMsg("再一次进入Vimatch的世界吧！")
                .setNegativeButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 登陆
                        stackList.add(SettingNewPasswordActivity.this);
                        Intent intent = new Intent(mContext, MobilePhoneActivity.class);// 登陆去
                        startActivity(intent);
                        finishAllActivity();
                    }
                })
                .show();
    }
}
