/*
 * Messages tab. Three fixed rows open FriendNotificationActivity, NotificationActivity and
 * LittleHelperActivity, and a list shows each friend with their last chat line and unread count.
 * On the first visible load the fragment fetches the friend list from the server, saves it through
 * FriendManager, and copies the stored records into mShowDatas. refreshConversation then fills
 * each entry from its IM conversation, writes it back, and sorts newest first. FriendsAdapter
 * shares mShowDatas by reference, so changing that list and calling notifyDataSetChanged is what
 * updates the screen.
 */
package com.galnotro.vimatch.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.FriendNotificationActivity;
import com.galnotro.vimatch.activity.LittleHelperActivity;
import com.galnotro.vimatch.activity.NotificationActivity;
import com.galnotro.vimatch.activity.SendMessageActivity;
import com.galnotro.vimatch.adapter.FriendsAdapter;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.FriendBean;
import com.galnotro.vimatch.greendao.FriendManager;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.tencentIM.Message;
import com.galnotro.vimatch.tencentIM.MessageFactory;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页：好友通知、系统通知、小助手和好友会话列表
 */
public class OneFragment extends BaseFragment {

    @BindView(R.id.rl_friend_notification)
    RelativeLayout rl_friend_notification;
    @BindView(R.id.v_friend_point)
    View v_friend_point;
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;
    @BindView(R.id.v_inform_point)
    View v_inform_point;
    @BindView(R.id.rl_little_helper)
    RelativeLayout rl_little_helper;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Backing list shared with FriendsAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the current contents.
     */
    private List<FriendBean> mShowDatas = new ArrayList<>();
    private FriendsAdapter mFriendsAdapter;
    /**
     * Set on the first visible load and never reset here, so the network fetch in loadData runs at
     * most once per fragment instance.
     */
    private boolean isLoadedOnce;
    /**
     * Pending red-dot states, kept so that showRedPoint calls made before the views are bound
     * still take effect when initView runs.
     */
    private boolean isFriendPoint;
    private boolean isInformPoint;

    @Override
    protected int setContentView() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        tv_title.setText("消息");
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext, R.color.line_color)));
        v_friend_point.setVisibility(isFriendPoint ? View.VISIBLE : View.GONE);
        v_inform_point.setVisibility(isInformPoint ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The adapter is built only once; later calls just redraw it over the same list.
        if (mFriendsAdapter == null) {
            mFriendsAdapter = new FriendsAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mFriendsAdapter);
        } else {
            mFriendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rl_friend_notification.setOnClickListener(this);
        rl_notification.setOnClickListener(this);
        rl_little_helper.setOnClickListener(this);
        // This line uses mFriendsAdapter, so initData must already have run before initEvent.
        mFriendsAdapter.setOnItemClickListener(new FriendsAdapter.OnItemClickListener() {
            @Override
            public void onHeadPortraitClick(View view, int position) {
                // position indexes mShowDatas directly, which holds because the adapter was built
                // over this same list.
                FriendBean friendBean = mShowDatas.get(position);
                Intent intent = new Intent(mContext, SendMessageActivity.class);
                intent.putExtra("nickname", friendBean.getNickName());
                intent.putExtra("leftAvatar", friendBean.getHeadImg());
                intent.putExtra("identifier", friendBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // Returns unless the views are ready, the tab is visible and nothing has loaded yet; for
        // example, a second visit with isLoadedOnce already true returns at once.
        if (!isPrepared || !isVisible || isLoadedOnce) {
            return;
        }
        isLoadedOnce = true;
        showContentView();
        getFriendsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after the fetch, so last messages and unread counts
        // follow the SDK; refreshConversation itself returns early until the views are prepared.
        refreshConversation();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_friend_notification:
                startActivity(new Intent(mContext, FriendNotificationActivity.class));
                break;
            case R.id.rl_notification:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;
            case R.id.rl_little_helper:
                startActivity(new Intent(mContext, LittleHelperActivity.class));
                break;
        }
    }

    /**
     * 好友通知、系统通知红点
     */
    public void showRedPoint(boolean friendPoint, boolean informPoint) {
        isFriendPoint = friendPoint;
        isInformPoint = informPoint;
        // The flags are always stored first; the views are touched only once they are prepared,
        // and otherwise initView applies the stored values later.
        if (isPrepared) {
            v_friend_point.setVisibility(friendPoint ? View.VISIBLE : View.GONE);
            v_inform_point.setVisibility(informPoint ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取好友列表并存入数据库
     */
    public void getFriendsList() {
        OkhttpUtil.post(HttpUrls.IM_FRIENDS_LIST, new RequestParams(), new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // results is parsed as a JSON array of FriendBean objects; if parsing throws,
                // mShowDatas has not been cleared yet, so the old list stays on screen.
                ArrayList<FriendBean> friends = new ArrayList<>(JSON.parseArray(results, FriendBean.class));
                FriendManager.addDataToDB(friends);
                mShowDatas.clear();
                for (FriendBean friend : friends) {
                    // Each shown entry is the record read back by id, not the parsed object; only
                    // head image and phone are copied from the fresh response, so every other
                    // field keeps what the stored record holds.
                    FriendBean friendBean = FriendManager.queryBeanById(friend.getId());
                    friendBean.setHeadImg(friend.getHeadImg());
                    friendBean.setPhone(friend.getPhone());
                    mShowDatas.add(friendBean);
                }
                // Fills in conversation data and redraws; because refreshConversation sorts, the
                // server's order is not kept.
                refreshConversation();
            }
        });
    }

    /**
     * 用会话的最后一条消息和未读数更新列表，最近聊过的在前
     */
    public void refreshConversation() {
        if (!isPrepared) {
            return;
        }
        for (FriendBean friendBean : mShowDatas) {
            // One single-chat conversation per friend, looked up by the friend's id.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendBean.getId());
            TIMMessage lastMsg = conversation.getLastMsg();
            // A friend with no last message keeps its previous content and timestamp; a null from
            // MessageFactory gives empty content.
            if (lastMsg != null) {
                Message message = MessageFactory.getMessage(lastMsg);
                friendBean.setContent(message == null ? "" : message.getSummary());
                friendBean.setTimestamp(lastMsg.timestamp());
            }
            // The unread count is set even when there is no last message, and each entry is
            // written back through FriendManager.
            friendBean.setMsgUnread(conversation.getUnreadMessageNum());
            FriendManager.updateData(friendBean);
        }
        Collections.sort(mShowDatas, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean o1, FriendBean o2) {
                // The arguments are reversed to sort in descending order, so timestamps 100 and
                // 250 put the 250 entry first. Entries with equal timestamps keep their relative
                // order, because Collections.sort is stable.
                return Long.compare(o2.getTimestamp(), o1.getTimestamp());
            }
        });
        mFriendsAdapter.notifyDataSetChanged();
    }
}
