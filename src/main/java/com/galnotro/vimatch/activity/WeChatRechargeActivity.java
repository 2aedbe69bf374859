/*
 * Shows a three-column grid of point-recharge options priced from server exchange rates, and
 * starts a WeChat payment for the selected one. onCreate binds the views, attaches the adapter to
 * the shared mShowDatas list and then requests the recharge list, whose callback fills that list
 * and notifies the adapter. Tapping the recharge button converts the chosen price to fen, posts it
 * for payment parameters and passes the reply to the WeChat SDK. The activity stays subscribed to
 * EventBus from its first resume until it is destroyed, and it finishes itself when a
 * recharge-success event arrives.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.CreditsMoneyAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.CreditsMoneyBean;
import com.galnotro.vimatch.bean.CreditsUtilsBean;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.WeChatPayBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.MyUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatRechargeActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.bt_recharge)
    Button bt_recharge;

    /**
     * Backing list shared by reference with the adapter: getRechargeData appends to it and then
     * notifies the adapter, so it must stay the same instance that initData passes in.
     */
    private List<CreditsMoneyBean> mShowDatas = new ArrayList<>();
    private CreditsMoneyAdapter mCreditsMoneyAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_recharge);
        ButterKnife.bind(this);
        initView();
        // initData runs after initView so the adapter already exists when the recharge callback
        // calls notifyDataSetChanged.
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the check keeps the activity from
        // registering twice, which EventBus rejects with an exception. Because unregistering
        // happens only in onDestroy, the subscription stays live while the activity is paused,
        // such as while the WeChat client is in front.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered)
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered)
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where finish() is called; events that do not report a WeChat
     * recharge success are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.isWechatRechargeSuccess())
                finish();
        }
    }

    private void initView() {
        setToolBarTitle("微信充值");
        rv_content.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }


    private void initData() {
        // The first call creates the adapter over mShowDatas, and later calls only refresh it;
        // either way the recharge options are requested again.
        if (mCreditsMoneyAdapter == null) {
            mCreditsMoneyAdapter = new CreditsMoneyAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mCreditsMoneyAdapter);
        } else {
            mCreditsMoneyAdapter.notifyDataSetChanged();
        }
        getRechargeData();
    }


    private void initEvent() {
        bt_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_recharge:
                // A value of -1 from the adapter means no option is selected, so the user is
                // prompted and no request is sent.
                int selectPosition = mCreditsMoneyAdapter.getSelectPosition();
                if (selectPosition == -1) {
                    ToastUtils.showToast(mContext, "请选择充值积分");
                    return;
                }
                // 单位：分
                Double money = mShowDatas.get(selectPosition).getMoney() * 100;

                // The price is in yuan, and multiplying by 100 gives fen: 6.0 becomes 600.0.
                // longValue() then drops any fractional part before the amount is posted.
                getPayInfo(money.longValue());
                break;
            default:
                break;
        }


    }

    private void getPayInfo(long money) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("money", money);

        OkhttpUtil.post(HttpUrls.PAY_INFO, requestParams, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String result) {
                // The reply body is parsed straight into WeChatPayBean. A null result skips
                // payment without a message, and onFinish still dismisses the loading dialog.
                WeChatPayBean requestBean = JSON.parseObject(result, WeChatPayBean.class);
                if (requestBean != null) {
                    weChatPay(requestBean);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "数据加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

        });
    }

    private void getRechargeData() {
        RequestParams requestParams = new RequestParams();

        // Posts with no form fields; on success, the returned exchange values and point list
        // become priced options.
        OkhttpUtil.post(HttpUrls.RECHARGE_DATA, requestParams, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String result) {
                showContentView();
                CreditsUtilsBean requestBean = JSON.parseObject(result, CreditsUtilsBean.class);
                if (requestBean != null) {
                    List<Integer> chargeScoreList = requestBean.getChargeScoreList();
                    // 每积分对应的金额
                    double percentage = requestBean.getScoreExchangeMoney() / requestBean.getScoreExchangeScore();
                    // Each point amount is priced as amount times the per-point money. For
                    // example, exchange values 2 and 1 give 2.0 per point, so 50 points yields
                    // 100.0 before MyUtils.formatDoubleMoney. A null or empty list leaves the grid
                    // unchanged.
                    if (chargeScoreList != null && chargeScoreList.size() != 0) {
                        for (Integer Score : chargeScoreList) {
                            CreditsMoneyBean creditsMoneyBean = new CreditsMoneyBean();
                            creditsMoneyBean.setCredits(Score);
                            creditsMoneyBean.setMoney(MyUtils.formatDoubleMoney(Score * percentage));

                            // Options are appended, not replaced, so entries already in the list
                            // remain.
                            mShowDatas.add(creditsMoneyBean);
                        }
                        mCreditsMoneyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Switches to the error state and leaves the options list untouched.
                showError();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "数据加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

        });
    }


    private void weChatPay(WeChatPayBean requestBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // 微信支付所需的最低 SDK 版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // If the installed client reports a lower API level, no request is built and the user is
        // asked to install WeChat.
        if (isPaySupported) {
            try {
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                // Every field except appId is copied unchanged from the server reply.
                request.partnerId = requestBean.getPartnerId();
                request.prepayId = requestBean.getPrepayId();
                request.packageValue = requestBean.getPackageValue();
                request.nonceStr = requestBean.getNonceStr();
                request.timeStamp = requestBean.getTimeStamp();
                request.sign = requestBean.getSign();

                // sendReq hands the order to the WeChat client and does not wait for the outcome;
                // the activity closes only when a success event reaches onMessageEvent.
                api.sendReq(request);
            } catch (Exception e) {
                ToastUtils.showToast(mContext, "支付信息错误");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(mContext, "请先安装微信客户端");
        }
    }
}
