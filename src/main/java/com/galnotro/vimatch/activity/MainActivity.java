package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.fragment.FiveFragment;
import com.galnotro.vimatch.fragment.FourFragment;
import com.galnotro.vimatch.fragment.OneFragment;
import com.galnotro.vimatch.fragment.ThreeFragment;
import com.galnotro.vimatch.fragment.TwoFragment;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.tencentIM.MessageEvent;
import com.galnotro.vimatch.widget.NoScrollViewPager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、发现、颜值、土豪值、我的
 */
public class MainActivity extends BaseActivity implements Observer {

    @BindView(R.id.nvp_content)
    NoScrollViewPager nvp_content;
    @BindView(R.id.ll_home)
    FrameLayout ll_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_unread_total_num)
    TextView tv_unread_total_num;
    @BindView(R.id.ll_discover)
    FrameLayout ll_discover;
    @BindView(R.id.iv_discover)
    ImageView iv_discover;
    @BindView(R.id.ll_appearance)
    FrameLayout ll_appearance;
    @BindView(R.id.iv_appearance)
    ImageView iv_appearance;
    @BindView(R.id.ll_tyrant)
    FrameLayout ll_tyrant;
    @BindView(R.id.iv_tyrant)
    ImageView iv_tyrant;
    @BindView(R.id.ll_myself)
    FrameLayout ll_myself;
    @BindView(R.id.iv_myself)
    ImageView iv_myself;

    private List<Fragment> mFragments = new ArrayList<>();
    private OneFragment mOneFragment;
    private FiveFragment mFiveFragment;
    //好友通知、系统通知未读数
    private int mFriendCount;
    private int mMessageCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarVisibility(View.GONE);
        showContentView();
    }

    private void initData() {
        mOneFragment = new OneFragment();
        mFiveFragment = new FiveFragment();
        mFragments.add(mOneFragment);
        mFragments.add(new TwoFragment());
        mFragments.add(new ThreeFragment());
        mFragments.add(new FourFragment());
        mFragments.add(mFiveFragment);
        nvp_content.setOffscreenPageLimit(mFragments.size() - 1);
        nvp_content.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        selectTab(0);
        getResetScore();
        getUnreadCount();
    }

    private void initEvent() {
        ll_home.setOnClickListener(this);
        ll_discover.setOnClickListener(this);
        ll_appearance.setOnClickListener(this);
        ll_tyrant.setOnClickListener(this);
        ll_myself.setOnClickListener(this);
        EventBus.getDefault().register(this);
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(0);
                break;
            case R.id.ll_discover:
                selectTab(1);
                break;
            case R.id.ll_appearance:
                selectTab(2);
                break;
            case R.id.ll_tyrant:
                selectTab(3);
                break;
            case R.id.ll_myself:
                selectTab(4);
                break;
        }
    }

    private void selectTab(int index) {
        nvp_content.setCurrentItem(index, false);
        iv_home.setImageResource(index == 0 ? R.drawable.tab_home_selected : R.drawable.tab_home_normal);
        iv_discover.setImageResource(index == 1 ? R.drawable.tab_discover_selected : R.drawable.tab_discover_normal);
        iv_appearance.setImageResource(index == 2 ? R.drawable.tab_appearance_selected : R.drawable.tab_appearance_normal);
        iv_tyrant.setImageResource(index == 3 ? R.drawable.tab_tyrant_selected : R.drawable.tab_tyrant_normal);
        iv_myself.setImageResource(index == 4 ? R.drawable.tab_myself_selected : R.drawable.tab_myself_normal);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean.isFinishMain()) {
            finish();
        }
        if (eventBusBean.isUpadataFriendRedPoint() || eventBusBean.isUpadataInformRedPoint()) {
            getUnreadCount();
        }
        if (eventBusBean.isUpdateFriendsList() || eventBusBean.isDeleteFriend() || eventBusBean.isRemarks()) {
            mOneFragment.getFriendsList();
        }
        if (eventBusBean.isUpdateNickName() || eventBusBean.isUpdateHeadImg()) {
            mFiveFragment.showUserInfo();
        }
    }

    /**
     * 收到或发出新消息
     */
    @Override
    public void update(Observable observable, Object data) {
        mOneFragment.refreshConversation();
        updateUnreadTotal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 未读总数：聊天未读 + 好友通知 + 系统通知
     */
    private void updateUnreadTotal() {
        long total = mFriendCount + mMessageCount;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            total += conversation.getUnreadMessageNum();
        }
        if (total <= 0) {
            tv_unread_total_num.setVisibility(View.GONE);
        } else {
            tv_unread_total_num.setVisibility(View.VISIBLE);
            tv_unread_total_num.setText(total > 99 ? getString(R.string.time_more) : String.valueOf(total));
        }
    }

    /**
     * 获取好友通知、系统通知未读数
     */
    private void getUnreadCount() {
        OkhttpUtil.post(HttpUrls.SYSTEM_NOTIFICATION_UNREAD_COUNT, new RequestParams(), new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                JSONObject count = JSON.parseObject(results);
                mFriendCount = count.getIntValue("friendCount");
                mMessageCount = count.getIntValue("messageCount");
                mOneFragment.showRedPoint(mFriendCount > 0, mMessageCount > 0);
                updateUnreadTotal();
            }
        });
    }

    /**
     * 获取重新录制视频所需积分
     */
    private void getResetScore() {
        OkhttpUtil.post(HttpUrls.RECORD_VIDEO_CREDITS, new RequestParams(), new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                SPUtils.putString(mContext, "resetScore", JSON.parseObject(results).getString("resetScore"));
            }
        });
    }
}
