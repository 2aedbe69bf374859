/*
 * Changes the account's phone number. The user types a new number, requests a code with the button
 * or the text link, types the code and taps the toolbar's right-hand text to save. Both requests
 * post the phone, and save also sends the code; any server error is shown in a dialog with the
 * returned message. A successful save stores the number in preferences and MyConstants and posts
 * an update-phone EventBus event, which AccountSecurityActivity uses to refresh its display. It
 * then finishes every screen in stackList, including this one.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public class AlterMobilePhoneActivity extends BaseActivity {
    @BindView(R.id.et_mobile_phone)
    EditText et_mobile_phone;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    /**
     * Clickable only while the phone field holds non-blank text; MyTextWatcher maintains this.
     */
    @BindView(R.id.bt_auth_code)
    Button   bt_auth_code;
    @BindView(R.id.tv_content)
    TextView tv_content;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_mobile_phone);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    /**********************************私有方法*********************************/

    private void initView() {
        setToolBarTitle("修改电话号码");
        setRightTextAndColor("保存", ContextCompat.getColor(mContext, R.color.main_color));
        showContentView();
    }

    private void initData() {
    }

    private void initEvent() {
        bt_auth_code.setOnClickListener(this);
        // This has to follow setOnClickListener, because Android's setOnClickListener makes a view
        // clickable, which would undo a disable placed earlier.
        bt_auth_code.setClickable(false);
        // The text link sends a code as well, but the watcher never disables it, so onClick checks
        // for an empty phone itself.
        tv_content.setOnClickListener(this);
        et_mobile_phone.addTextChangedListener(new MyTextWatcher());
    }


    /***************************公有方法*****************************/
    @Override
    protected void rightTextClick() {
        // Both fields are trimmed, so whitespace-only input counts as empty and only produces the
        // toast.
        String phone = et_mobile_phone.getText().toString().trim();
        String code = et_auth_code.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            // Goes straight to saveAlterMobile, which sends the code together with the phone in a
            // single request.
            saveAlterMobile(phone, code);
        } else {
            ToastUtils.showToast(mContext, "手机号或验证码不能为空");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_auth_code:
            // Falls through on purpose, so the button and the text link share one send path.
            case R.id.tv_content:
                String phone = et_mobile_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "手机号不能为空");
                } else {
                    sendAuthCode(phone);
                }
                break;
            default:
                break;
        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the trimmed field text rather than the CharSequence argument. For example, "
            // " gives length 0 and disables the button.
            int phoneLength = et_mobile_phone.getText().toString().trim().length();
            if (phoneLength > 0) {
                bt_auth_code.setClickable(true);
                // The background drawable is swapped together with the clickable state, so the
                // button's look matches whether it responds.
                bt_auth_code.setBackgroundResource(R.drawable.button_normal_bg_shape);
            } else {
                bt_auth_code.setClickable(false);
                bt_auth_code.setBackgroundResource(R.drawable.button_unusual_bg_shape);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void saveDialog(String message) {
        // Back cannot dismiss this dialog, so the user leaves it through its button, whose
        // listener does no further work.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("修改账户信息失败")
                .setMsg(message)
                .setNegativeButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private void sendAuthCode(final String phone) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", phone);
        // "time" and "type" are fixed values; the same type 5 goes with the verify and save
        // requests.
        params.addFormDataPart("time", 1);
        params.addFormDataPart("type", 5);
        OkhttpUtil.post(HttpUrls.AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {

            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                saveDialog(results);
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

    private void verifyAuthCode(final String phone, final String code) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", phone);
        params.addFormDataPart("code", code);
        params.addFormDataPart("type", 5);
        OkhttpUtil.post(HttpUrls.VERIFY_AUTH_CODE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // After the code passes verification, the save is chained with the same phone and
                // code.
                saveAlterMobile(phone, code);
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                saveDialog(results);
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

    private void saveAlterMobile(final String phone, final String code) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", phone);
        params.addFormDataPart("code", code);
        params.addFormDataPart("type", 5);
        OkhttpUtil.post(HttpUrls.SAVE_ALTER_MOBILE, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The new phone is written both to SharedPreferences and to MyConstants so the two
                // copies agree.
                SPUtils.putString(mContext, "phone", phone);
                MyConstants.phone = phone;
                ToastUtils.showToast(mContext, "修改成功");
                // The event is posted before finishAllActivity, while AccountSecurityActivity is
                // still subscribed, so it can refresh the number it shows.
                stackList.add(AlterMobilePhoneActivity.this);
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setUpdatePhone(true);
                EventBus.getDefault().post(mEventBusBean);
                dismissLoadingDialog();
                finishAllActivity();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                saveDialog(results);
            }

            @Override
            public void onStart() {
                super.onStart();
                // On failure, onError shows the server message in saveDialog, and onFinish removes
                // the loading dialog on every outcome.
                showLoadingDialog(true, "修改保存中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
