/*
 * Shows three mutually exclusive rows for a gender preference (0 no limit, 1 male, 2 female),
 * preset from the stored evaluateStatus. The choice is saved when the toolbar's "确定" text is
 * tapped. Row clicks go through onClick to setCheckBox, which keeps exactly one box checked.
 * rightTextClick maps the checked box to "0", "1" or "2" and posts it with type 2 to
 * ALTER_SETTING. On success the value is stored, and the activity finishes with RESULT_OK and a
 * "newGender" label for the caller.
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
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.UserSettingUtils;

public class AppraiseGenderActivity extends BaseActivity {
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R.id.rl_male)
    RelativeLayout rl_male;
    @BindView(R.id.rl_female)
    RelativeLayout rl_female;
    @BindView(R.id.cb_other)
    CheckBox cb_other;
    @BindView(R.id.cb_male)
    CheckBox cb_male;
    @BindView(R.id.cb_female)
    CheckBox cb_female;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_gender);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("性别");
        setRightText("确定");
        showContentView();
    }

    private void initData() {
        //初始化设置
        String evaluateStatus = UserSettingUtils.getEvaluateStatus(BaseApplication.getContext());
        if ("1".equals(evaluateStatus)) {
            //0:男女不限,1:男,2:女
            cb_male.setChecked(true);
            cb_female.setChecked(false);
            cb_other.setChecked(false);
        } else if ("2".equals(evaluateStatus)) {
            cb_female.setChecked(true);
            cb_male.setChecked(false);
            cb_other.setChecked(false);
        } else {
            cb_other.setChecked(true);
            cb_male.setChecked(false);
            cb_female.setChecked(false);
        }
    }

    private void initEvent() {
        // The rows get the listener, not the checkboxes, and clicks reach this activity through
        // onClick.
        rl_other.setOnClickListener(this);
        rl_male.setOnClickListener(this);
        rl_female.setOnClickListener(this);
    }

    @Override
    protected void rightTextClick() {
        // initData and setCheckBox each leave exactly one box checked, so a save branch normally
        // runs. Example: with male checked, this calls alterSetting(2, "1").
        if (!cb_other.isChecked() && !cb_male.isChecked() && !cb_female.isChecked()) {
            ToastUtils.showToast(mContext, "请选择性别");
        } else if (cb_other.isChecked()) {
            alterSetting(2, "0");
        } else if (cb_male.isChecked()) {
            alterSetting(2, "1");
        } else if (cb_female.isChecked()) {
            alterSetting(2, "2");
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so base-class handling is kept. Only the three row ids are
        // acted on here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_other:
            case R.id.rl_male:
            case R.id.rl_female:
                setCheckBox(view);
                break;
            default:
                break;
        }
    }

    /**
     * Each box is set by comparing its row with the clicked id, so exactly one ends up checked.
     * Example: tapping rl_female gives other=false, male=false, female=true. Tapping the
     * already-checked row leaves it checked.
     */
    private void setCheckBox(View view) {
        cb_other.setChecked(view.getId() == R.id.rl_other);
        cb_male.setChecked(view.getId() == R.id.rl_male);
        cb_female.setChecked(view.getId() == R.id.rl_female);
    }

    /**
     * value is final because the anonymous callback reads it after this method returns.
     */
    private void alterSetting(int typeValue, final String value) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", typeValue);
        params.addFormDataPart("value", value);
        OkhttpUtil.post(HttpUrls.ALTER_SETTING, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Both the preference store and MyConstants.evaluateStatus are updated. The next
                // initData and in-memory readers then see the new value.
                SPUtils.putString(mContext, "evaluateStatus", value);
                MyConstants.evaluateStatus = value;

                // The label is rebuilt from the checkboxes when the response arrives, not from
                // value.
                Intent intent=new Intent();
                //0:男女不限,1:男,2:女
                if(cb_other.isChecked()){
                    intent.putExtra("newGender","男女不限");
                }else if(cb_male.isChecked()){
                    intent.putExtra("newGender","男");
                }else if(cb_female.isChecked()){
                    intent.putExtra("newGender","女");
                }
                setResult(RESULT_OK, intent);
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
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
