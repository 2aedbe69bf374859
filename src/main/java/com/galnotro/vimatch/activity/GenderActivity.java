/*
 * Lets the user switch gender between two rows whose checkboxes start from the "gender" extra.
 * Tapping the row that is not checked opens a confirm dialog. Confirming sends the new sex code to
 * the server, and on success the code is stored in shared preferences and in MyConstants.sex. The
 * new label then goes back to the caller as the result and the screen closes. Tapping the row that
 * is already checked does nothing.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

/**
 * 修改性别界面
 */

public class GenderActivity extends BaseActivity {

    @BindView(R.id.rl_male)
    RelativeLayout rl_male;
    @BindView(R.id.rl_female)
    RelativeLayout rl_female;
    @BindView(R.id.cb_male)
    CheckBox cb_male;
    @BindView(R.id.cb_female)
    CheckBox cb_female;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("性别");
    }

    private void initData() {
        String gender = getIntent().getStringExtra("gender");
        // Calling equals on the literal makes a missing extra safe: null, like any value other
        // than "男", checks the female box.
        if ("男".equals(gender)) {
            cb_male.setChecked(true);
            cb_female.setChecked(false);
        } else {
            cb_female.setChecked(true);
            cb_male.setChecked(false);
        }
        showContentView();
    }

    private void initEvent() {
        rl_male.setOnClickListener(this);
        rl_female.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_male:
                // Only the row that is not checked starts a change, so tapping the current gender
                // never opens the dialog.
                if (!cb_male.isChecked()) {
                    genderDialog(true);
                }
                break;
            case R.id.rl_female:
                if (!cb_female.isChecked()) {
                    genderDialog(false);
                }
                break;
            default:
                break;
        }
    }

    private void genderDialog(final boolean isMale) {
        // setCancelable(false) means the dialog can only be closed with one of its two buttons.
        new AlertDialog(mContext).builder().
                setCancelable(false).setTitle("更改性别").setMsg("改变性别颜值等分数将会清零哦").
                setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkboxes are not changed here. The new gender is saved on the
                        // server, then goes back to the caller as the "newGender" result and the
                        // screen closes.
                        final String sex = isMale ? "0" : "1";
                        // Male is sent as "0" and female as "1"; for example, confirming from the
                        // female row sends sex=1 and returns "女".
                        RequestParams params = new RequestParams();
                        params.addFormDataPart("sex", sex);
                        // Sent with OkhttpUtil.get and no onStart or onError override, so no
                        // loading dialog is shown and a failure leaves the screen as it was.
                        OkhttpUtil.get(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>() {
                            @Override
                            protected void onSucceed(String results) {
                                // Stored both in preferences and in the static MyConstants.sex, so
                                // later reads from either one see the new code.
                                SPUtils.putString(mContext, "sex", sex);
                                MyConstants.sex = sex;
                                Intent intent = new Intent();
                                if (isMale) {
                                    intent.putExtra("newGender", "男");
                                } else {
                                    intent.putExtra("newGender", "女");
                                }
                                // The caller gets newGender only if it started this screen with
                                // startActivityForResult.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                }).
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
