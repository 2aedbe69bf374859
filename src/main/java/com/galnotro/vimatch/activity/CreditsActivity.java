/*
 * Shows the user's points balance, fetched by an empty POST to HttpUrls.CONSUME_CREDITS and shown
 * as the score followed by a unit. The right toolbar text opens WeChat recharge, and the record
 * button opens purchase history. The balance reloads on create and whenever an EventBus event
 * reports a successful WeChat recharge. That requires the activity to stay registered with
 * EventBus between onResume and onDestroy.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.UserCreditsBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: CreditsActivity
 * @Description: 积分
 */
public class CreditsActivity extends BaseActivity {

    @BindView(R.id.tv_credits)
    TextView tv_credits;

    @BindView(R.id.bt_record)
    Button bt_record;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credits);

        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取事件注册状态
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //获取事件注册状态
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (isRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so getCredits can update views and show
     * dialogs directly. Null events, and events other than a recharge success, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null && event.isWechatRechargeSuccess()) {//微信充值成功后刷新积分
            getCredits();
        }
    }

    private void initView() {
        setToolBarTitle("积分");
        setRightText("微信充值");
        setRightTextGravity(Gravity.LEFT);
        showContentView();
    }

    private void initData() {
        getCredits();
    }

    private void initEvent() {
        bt_record.setOnClickListener(this);
    }

    @Override
    protected void rightTextClick() {//微信充值
        startActivity(new Intent(mContext, WeChatRechargeActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_record://记录
                startActivity(new Intent(mContext, PurchaseHistoryActivity.class));
                break;
        }
    }

    /**
     * 获取积分
     */
    private void getCredits() {
        final RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.CONSUME_CREDITS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Parses the response string as JSON into UserCreditsBean; for example, a score of
                // 120 displays as "120积分". A null parse result leaves the previous text in place.
                UserCreditsBean bean = JSON.parseObject(results, UserCreditsBean.class);
                if (bean != null) {
                    tv_credits.setText(bean.getScore() + "积分");
                }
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
