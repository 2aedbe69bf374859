/*
 * Takes a phone number and sends the user either to login or to SMS verification. The continue
 * button stays inert until the trimmed input is non-empty. Pressing it with exactly 11 characters
 * posts the number to the phone-check endpoint; any other length shows an error dialog. A known
 * number opens LoginActivity. An unknown number first requests a verification code, and only after
 * that request succeeds does SmsVerificationActivity open. Both routes pass the number in the
 * "mobile" extra and add this activity to stackList before starting the next screen.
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

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.JudgePhoneBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

public class MobilePhoneActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.bt_continue)
    Button bt_continue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_phone);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {

        setToolBarTitle("手机号码");
        showContentView();

    }

    private void initData() {


    }

    private void initEvent() {

        // The order matters: setOnClickListener makes a view clickable, so clickable must be
        // turned off after it. Otherwise the button would work while the field is still empty.
        bt_continue.setOnClickListener(this);
        bt_continue.setClickable(false);
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming keeps whitespace-only input from enabling the button; the background
                // swaps in step with the clickable state.
                int mobileLength = s.toString().trim().length();
                if (mobileLength > 0) {
                    bt_continue.setClickable(true);
                    bt_continue.setBackgroundResource(R.drawable.button_normal_bg_shape);
                } else {
                    bt_continue.setClickable(false);
                    bt_continue.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_continue:
                String mobile = et_mobile.getText().toString().trim();
                // Only the character count is checked. A 10-character entry gets the dialog, while
                // any 11 characters, digits or not, are sent to the server.
                if (mobile.length() == 11) {
                    judgePhone(mobile);
                } else {
                    reminderDialog();
                }
                break;
            default:
                break;
        }

    }

    // Registered numbers go to login, new ones get a verification code
    private void judgePhone(final String mobile) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        OkhttpUtil.post(HttpUrls.JUDGE_PHONE, params,new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // The raw results string is parsed into JudgePhoneBean, and its existence flag
                // picks the route.
                JudgePhoneBean judgePhoneBean = JSON.parseObject(results, JudgePhoneBean.class);
                if (judgePhoneBean.getExistence()){
                    // The activity is added to stackList only when navigation goes ahead; if the
                    // request fails it is not added and stays on screen.
                    stackList.add(MobilePhoneActivity.this);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);
                }else {
                    authCode(mobile);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The blocking loading dialog opens when the request starts and is closed in
                // onFinish below.
                showDefaultLoadingDialog(false,"验证手机号");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });

    }

    private void authCode(final String mobile) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        params.addFormDataPart("time", 1);
        params.addFormDataPart("type", 2);
        OkhttpUtil.post(HttpUrls.AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {

                // The activity is added to stackList only after the code request succeeds, so
                // SmsVerificationActivity never opens without a code having been requested.
                stackList.add(MobilePhoneActivity.this);
                Intent intent = new Intent(mContext, SmsVerificationActivity.class);
                intent.putExtra("mobile",mobile);
                // Marks this as the new-number route, as opposed to the LoginActivity route taken
                // for known numbers.
                intent.putExtra("isRegister",true);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false,"发送验证码中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Shown when the entry is not 11 characters long; the user stays on this screen and can edit
     * the number.
     */
    private void reminderDialog() {

        // The dialog is built non-cancelable, and its button's listener does nothing beyond being
        // present.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("登录失败")
                .setMsg("手机号码不正确")
                .setNegativeButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


}
