/*
 * Lets the user file a complaint against another user by picking one of five fixed reasons in a
 * radio group. Tapping the toolbar's right-hand confirm text sends the reason and the "userId"
 * intent extra to the server. A successful response shows a dialog whose only button closes the
 * screen. A text link opens the complaint notice page.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ComplainActivity
 * @Description: 投诉
 */
public class ComplainActivity extends BaseActivity {

    @BindView(R.id.tv_complaints_procedure)
    TextView tv_complaints_procedure;

    @BindView(R.id.rg_complaints_content)
    RadioGroup rg_complaints_content;

    /**
     * Holds the reason texts in radio-button order. getComplainReasons indexes it by position 0 to
     * 4, so it must keep exactly five entries, matching rb_complaints_content1 to 5.
     */
    private List<String> complainReasons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complain);

        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    private void initView() {
        setToolBarTitle("投诉");
        setRightText("确认");
        showContentView();
    }

    private void initData() {
        // Clearing first keeps the list at five entries even if initData runs again.
        complainReasons.clear();
        complainReasons.add("发布不适当的内容对我造成了骚扰");
        complainReasons.add("存在欺诈骗钱行为");
        complainReasons.add("此账号可能被盗用了");
        complainReasons.add("存在侵权行为");
        complainReasons.add("发布仿冒商品信息");
    }

    private void initEvent() {
        tv_complaints_procedure.setOnClickListener(this);

        // The listener does nothing; the chosen reason is read from the group only when confirm is
        // pressed.
        rg_complaints_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_complaints_procedure://投诉须知
                startActivity(new Intent(mContext, ComplaintsProcedureActivity.class));
                break;
        }
    }

    @Override
    protected void rightTextClick() {//确认
        String userId = getIntent().getStringExtra("userId");
        // Only the reason is validated. With no button checked, getComplainReasons returns null,
        // TextUtils.isEmpty treats it as empty, and a toast asks for a reason instead of sending.
        String content = getComplainReasons();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请先选择投诉原因");
        } else {
            complainFriend(content, userId);
        }
    }

    /**
     * Maps the checked radio id to its reason text. getCheckedRadioButtonId returns -1 when
     * nothing is checked, which matches no branch and leaves the result null.
     */
    private String getComplainReasons() {
        String reason = null;

        if (rg_complaints_content.getCheckedRadioButtonId() == R.id.rb_complaints_content1) {
            reason = complainReasons.get(0);
        } else if (rg_complaints_content.getCheckedRadioButtonId() == R.id.rb_complaints_content2) {
            reason = complainReasons.get(1);
        } else if (rg_complaints_content.getCheckedRadioButtonId() == R.id.rb_complaints_content3) {
            reason = complainReasons.get(2);
        } else if (rg_complaints_content.getCheckedRadioButtonId() == R.id.rb_complaints_content4) {
            reason = complainReasons.get(3);
        } else if (rg_complaints_content.getCheckedRadioButtonId() == R.id.rb_complaints_content5) {
            reason = complainReasons.get(4);
        }

        return reason;
    }

    /**
     * 投诉好友
     */
    private void complainFriend(String content, String userId) {
        // Sends the reason as "content" and the reported user as "toUserId". The loading dialog
        // opens in onStart and is dismissed in onFinish, so the two calls bracket the request.
        RequestParams params = new RequestParams();//创建OkHttpFinal专用的请求参数实体类
        params.addFormDataPart("content", content);
        params.addFormDataPart("toUserId", userId);
        OkhttpUtil.get(HttpUrls.IM_COMPLAIN_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                complaintsSuccessDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 投诉成功
     */
    private void complaintsSuccessDialog() {
        // The dialog is built non-cancelable, and its only button calls finish(). The screen
        // therefore closes once the user acknowledges the complaint.
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("投诉成功").setMsg("已收到您的投诉，我们会及时处理！")
                .setNegativeButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }
}
