/*
 * Edits the user's nickname. The current value arrives as the "nickname" intent extra and is shown
 * with a clear button. Saving from the toolbar's right text either rejects an empty value,
 * finishes when nothing changed, or sends the new name to the server. On success it updates the
 * stored token and nickname, broadcasts an EventBus update and returns the new name to the caller.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)  EditText et_nickname;
    @BindView(R.id.iv_clean_nickname)  ImageView iv_clean_nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        setToolBarTitle("昵称");
        setRightTextAndColor("保存", ContextCompat.getColor(mContext, R.color.main_color));
    }
    private void initData() {
        String nickname=getIntent().getStringExtra("nickname");
        // The clear icon is shown only when a non-empty nickname was passed in. Otherwise it keeps
        // its layout visibility until the text watcher changes it.
        if (!TextUtils.isEmpty(nickname)){
            et_nickname.setText(nickname);
            iv_clean_nickname.setVisibility(View.VISIBLE);
        }
        showContentView();
    }
    private void initEvent() {
        iv_clean_nickname.setOnClickListener(this);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // The text is trimmed before measuring, so input of only spaces hides the clear
                // icon just as empty input does.
                int nicknameLength=charSequence.toString().trim().length();
                if (nicknameLength>0){
                    iv_clean_nickname.setVisibility(View.VISIBLE);
                }else {
                    iv_clean_nickname.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_clean_nickname:
                // Setting empty text fires onTextChanged, which then hides the clear icon.
                et_nickname.setText("");
                break;
        }
    }

    @Override
    protected void rightTextClick() {
        // Both sides are compared after trimming the new value. For example, " Tom " against an
        // original "Tom" counts as unchanged and just finishes.
        String newNickname=et_nickname.getText().toString().trim();
        String nickname=getIntent().getStringExtra("nickname");
        if (TextUtils.isEmpty(newNickname)){
            ToastUtils.showToast(mContext,"昵称不能为空");
        }else if (!newNickname.equals(nickname)){
            modifyPersonalInformation(newNickname);
        }else {
            finish();
        }
    }

    /**
     * Sends the new name as the nickName form field through OkhttpUtil.get. A loading dialog is
     * shown while the request runs.
     */
    private void modifyPersonalInformation(final String newNickname) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("nickName", newNickname);
        OkhttpUtil.get(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                // The response carries a token, which replaces the stored one in both
                // SharedPreferences and MyConstants, alongside the new nickname.
                SPUtils.putString(mContext, "token", bean.getToken());
                SPUtils.putString(mContext, "nickName", newNickname);
                MyConstants.token=bean.getToken();
                MyConstants.nickName=newNickname;
                // The EventBus event tells other listeners the nickname changed. The result intent
                // gives the caller the new name under "newNickname".
                EventBusBean mEventBusBean=new EventBusBean();
                mEventBusBean.setUpdateNickName(true);
                EventBus.getDefault().post(mEventBusBean);
                Intent intent=new Intent();
                intent.putExtra("newNickname",newNickname);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

}
