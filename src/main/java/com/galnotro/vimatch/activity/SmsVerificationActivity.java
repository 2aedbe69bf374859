/*
 * Verifies a four-digit SMS code for the number in the "mobile" intent extra, for either
 * registration or password reset as chosen by the "isRegister" extra. On entry it starts a resend
 * countdown. A complete code is posted to the verify endpoint: success opens RegisterActivity or
 * SettingNewPasswordActivity with the same mobile, while failure shows a dialog that clears the
 * input. Tapping resend after the countdown ends requests a new code and restarts the countdown,
 * and the single SmsCodeCount timer is cancelled before a new one starts and when the activity is
 * destroyed.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.IntervalEditText;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

public class SmsVerificationActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.iet_message)
    IntervalEditText iet_message;
    private SmsCodeCount mSmsCodeCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_forget_password layout is used for both the register and the reset flow.
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setTitleBarBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setToolBarTitle("短信验证");
        showContentView();
    }

    private void initData() {
        String mobile = getIntent().getStringExtra("mobile");
        // If the extra is missing, getStringExtra returns null and the label reads "+86  null".
        tv_mobile.setText("+86  " + mobile);
        // The countdown starts at once, so resend is disabled when the screen opens.
        startCountDown();
    }

    private void initEvent() {
        // setOnClickListener makes tv_resend clickable again after the countdown has started; it
        // is disabled only when the timer's first onTick runs, and every later tick disables it
        // again.
        tv_resend.setOnClickListener(this);
        iet_message.setInputCompleteListener(new IntervalEditText.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String content = iet_message.getTextContent();
                // Only exactly four characters trigger verification; for example, a callback with
                // three characters sends nothing.
                if (!TextUtils.isEmpty(content) && content.length() == 4)
                    verifyAuthCode(content);
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    /**
     * @Explain 校验验证码
     */
    private void verifyAuthCode(final String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", getIntent().getStringExtra("mobile"));
        params.addFormDataPart("code", content);
        // The same isRegister extra chooses the type value here and in authCode, and also the next
        // screen on success, so all three stay consistent.
        params.addFormDataPart("type", getIntent().getBooleanExtra("isRegister", false) ? 2 : 3);
        OkhttpUtil.post(HttpUrls.VERIFY_AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // This screen is not finished here; it is only added to stackList before the next
                // screen starts.
                stackList.add(SmsVerificationActivity.this);
                if (getIntent().getBooleanExtra("isRegister", false)) {
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                    startActivity(intent);
                } else {
                    // 新密码设置
                    Intent intent = new Intent(mContext, SettingNewPasswordActivity.class);
                    intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                    startActivity(intent);
                }
            }

            @Override
            protected void onError(String errorCode, String results) {
                // Calling super first keeps the base callback's error handling before the failure
                // dialog appears.
                super.onError(errorCode, results);
                errorDialog(getIntent().getBooleanExtra("isRegister", false));
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true, "校验验证码");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_resend:
                // 重新获取短信验证
                String mobile = getIntent().getStringExtra("mobile");
                authCode(mobile);
                break;
            default:
        }
    }

    /**
     * @param isRegister 注册
     * @Explain 验证码错误提示
     */
    private void errorDialog(boolean isRegister) {
        AlertDialog alertDialog = new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setMsg("验证码错误");
        // builder() returns the dialog being configured, so the title and button can still be set
        // after the chain.
        if (isRegister) alertDialog.setTitle("注册失败");
        else alertDialog.setTitle("密码重置失败");
        alertDialog.setNegativeButton("好", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input lets the user start a fresh code after a rejected one.
                iet_message.clearAllText();
            }
        }).show();
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so two timers never write to tv_resend at once
        // after a resend.
        if (mSmsCodeCount != null) {
            mSmsCodeCount.cancel();
            mSmsCodeCount = null;
        }
        // The timer runs 61*1000+50 ms in 1000 ms steps: the first tick at about 61050 ms shows 61
        // - 1 = 60, and the display counts down toward 0 before onFinish.
        mSmsCodeCount = new SmsCodeCount(61 * 1000 + 50, 1000);
        mSmsCodeCount.start();
    }

    private class SmsCodeCount extends CountDownTimer {

        public SmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_resend.setClickable(false);
            tv_resend.setTextColor(ContextCompat.getColor(mContext, R.color.hite_text_color));
            // The cast applies to millisUntilFinished before the division, so for example 30990 ms
            // becomes 30 - 1 = 29.
            tv_resend.setText("重新发送(" + ((int) millisUntilFinished / 1000 - 1) + ")");
        }

        @Override
        public void onFinish() {
            // Resend is re-enabled and the main colour restored only when the timer runs out, not
            // when it is cancelled.
            tv_resend.setClickable(true);
            tv_resend.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            tv_resend.setText("重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from touching tv_resend after the activity is destroyed.
        if (mSmsCodeCount != null) {
            mSmsCodeCount.cancel();
            mSmsCodeCount = null;
        }
    }


    /**
     * @Explain 发送短信验证
     */
    private void authCode(String mobile) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", mobile);
        // A fixed time value of 1 is sent with every request; type follows the isRegister extra,
        // as in verifyAuthCode.
        params.addFormDataPart("time", 1);
        params.addFormDataPart("type", getIntent().getBooleanExtra("isRegister", false) ? 2 : 3);
        OkhttpUtil.post(HttpUrls.AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The countdown restarts only after the server accepts the resend; if the request
                // fails, resend stays available.
                startCountDown();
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
