/*
 * Friend settings screen with three actions: set a remark, complain, or delete the friend. All
 * three views share the activity as click listener, and onClick reads userId and nickname from the
 * launching intent on each click. It either opens SetRemarkActivity or ComplainActivity with those
 * extras, or posts a delete request. On a successful delete it posts the deleteFriend flag over
 * EventBus and closes the screen.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友设置界面：备注、投诉和删除好友
 */

public class FriendSettingActivity extends BaseActivity {


    @BindView(R.id.rl_set_remark)
    RelativeLayout rl_set_remark;
    @BindView(R.id.rl_complain)
    RelativeLayout rl_complain;
    @BindView(R.id.bt_delete)
    Button bt_delete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_setting);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("资料设置");
        showContentView();
    }

    private void initData() {

    }

    private void initEvent() {
        // The activity itself is the listener; its onClick calls BaseActivity's onClick before
        // handling these three ids.
        rl_set_remark.setOnClickListener(this);
        rl_complain.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read again on every click; if the extra is missing, null is passed along to the next
        // screen or the request.
        final String userId = getIntent().getStringExtra("userId");
        final String nickname = getIntent().getStringExtra("nickname");
        switch (view.getId()) {
            case R.id.rl_set_remark:
                // The remark screen gets both nickname and userId, while the complaint screen gets
                // only userId.
                Intent remarkIntent=new Intent(mContext,SetRemarkActivity.class);
                remarkIntent.putExtra("nickname",nickname);
                remarkIntent.putExtra("userId",userId);
                startActivity(remarkIntent);
                break;
            case R.id.rl_complain:
                Intent complainIntent=new Intent(mContext, ComplainActivity.class);
                complainIntent.putExtra("userId",userId);
                startActivity(complainIntent);
                break;
            case R.id.bt_delete:
                //删除好友
                deleteFriends(userId);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the id as the friendId form field, as the notification screen's delete does.
     */
    private void deleteFriends(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", id);
        OkhttpUtil.post(HttpUrls.IM_DELETE_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                //删除好友成功，通知更新好友列表
                EventBusBean mEventBusBean=new EventBusBean();
                mEventBusBean.setDeleteFriend(true);
                EventBus.getDefault().post(mEventBusBean);
                // The dialog is dismissed here and again in onFinish, and the screen closes only
                // after the event is posted. On error nothing here runs, so the screen stays open.
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true,"数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
