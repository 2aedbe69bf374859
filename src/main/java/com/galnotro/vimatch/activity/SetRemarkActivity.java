/*
 * Lets the user edit a friend's remark and save it to the server. onCreate sets the layout, binds
 * the views, fills the text box from the "nickname" intent extra, and wires the clear icon and a
 * text watcher. The toolbar's right text triggers saving. A blank trimmed value is refused with a
 * toast. Otherwise a request is sent with the "userId" extra as the friend id. On success an event
 * flagged with remarks is posted and the screen closes.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置备注页面
 */
public class SetRemarkActivity extends BaseActivity {
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.iv_clean_remark)
    ImageView iv_clean_remark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);
        // Binding must follow setContentView so the ids resolve, and must come before the init
        // calls that touch the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("设置昵称");
        setRightTextAndColor("保存", ContextCompat.getColor(mContext, R.color.main_color));
    }

    private void initData() {
        String nickname = getIntent().getStringExtra("nickname");
        // A missing extra gives null, which leaves the box empty.
        et_remark.setText(nickname);
        showContentView();
    }

    private void initEvent() {
        iv_clean_remark.setOnClickListener(this);
        //监测输入框内容是否为空
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only text, such as three spaces, count as length 0 and
                // hide the icon. INVISIBLE keeps the icon's space, so the field does not shift.
                int nicknameLength = s.toString().trim().length();
                if (nicknameLength > 0) {
                    iv_clean_remark.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_remark.setVisibility(View.INVISIBLE);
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
            case R.id.iv_clean_remark:
                // Clearing the text fires the watcher, which hides the icon again.
                et_remark.setText("");
                break;
        }
    }

    @Override
    protected void rightTextClick() {
        String userId = getIntent().getStringExtra("userId");
        String newNickname = et_remark.getText().toString().trim();
        // Checked after trimming, so "  " is refused, and the trimmed value is what gets sent.
        if (TextUtils.isEmpty(newNickname)) {
            ToastUtils.showToast(mContext, "备注不能为空");
        } else {
            settingRemarks(userId, newNickname);
        }
    }

    /**
     * 设置好友备注
     *
     * @param friendId
     * @param remark
     */
    private void settingRemarks(String friendId, String remark) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", friendId);
        params.addFormDataPart("remark", remark);
        // Sent as a GET carrying both form parts. The loading dialog is shown in onStart and
        // dismissed in onFinish.
        OkhttpUtil.get(HttpUrls.IM_SETTING_REMARKS, params,  new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                ToastUtils.showToast(mContext, "备注修改成功");
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setRemarks(true);
                // Posted before finish, so subscribers see the change flagged by setRemarks(true).
                EventBus.getDefault().post(mEventBusBean);
                finish();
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
}
