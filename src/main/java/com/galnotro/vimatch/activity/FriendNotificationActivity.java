/*
 * Shows a paged list of friend notifications that the user can pull to refresh, load more, open,
 * accept or add, and swipe to delete. onCreate runs initView, initData and initEvent in that
 * order. initView sets up the refresh container and swipe menu, initData builds the adapter over
 * mShowDatas and starts the first fetch, and initEvent wires the listeners and then sets the
 * adapter. index and isRefresh carry the paging state between getFriendsNotify calls. Each request
 * shows a loading dialog in onStart and dismisses it in onFinish, and friend changes are announced
 * to other screens as EventBusBean flags over EventBus.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.refresh.AliFooter;
import com.galnotro.android.refresh.AliHeader;
import com.galnotro.android.refresh.RefreshView;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.FriendNotificationAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.FriendNotificationBean;
import com.galnotro.vimatch.bean.FriendNotificationPageBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友通知界面
 */

public class FriendNotificationActivity extends BaseActivity {


    @BindView(R.id.rv_content)
    SwipeMenuRecyclerView rv_content;
    @BindView(R.id.rv_refresh)
    RefreshView rv_refresh;

    /**
     * Rows on screen, passed to the adapter; fetches add to it and deletes remove from it, and
     * each change is followed by notifyDataSetChanged so the list redraws.
     */
    private List<FriendNotificationBean> mShowDatas = new ArrayList<>();
    private FriendNotificationAdapter mFriendNotificationAdapter;
    /**
     * Next page number to request, starting at 1. It only grows after a non-empty page arrives, so
     * an empty page leaves it unchanged and the next load-more asks for the same page again.
     */
    private int index = 1;
    /**
     * When true the next successful fetch replaces mShowDatas instead of appending.
     * Pull-to-refresh and a successful add set it, and load-more clears it.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_notification);
        // Must run before initView, because rv_refresh and rv_content stay null until the views
        // are bound.
        ButterKnife.bind(this);

        initView();
        // initData must come before initEvent, since initEvent calls setOnFriendClickListener on
        // the adapter created here; reversed, that call would hit a null adapter.
        initData();
        initEvent();

    }

    private void initView() {
        setToolBarTitle("通知");
        showContentView();

        //刷新模式
        rv_refresh.setType(RefreshView.Type.FOLLOW);
        //刷新样式
        rv_refresh.setHeader(new AliHeader(mContext, R.drawable.ic_launcher, true));
        rv_refresh.setFooter(new AliFooter(mContext, false));

        //RecycleView样式 线性布局
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        //分隔线
        rv_content.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext,R.color.line_color)));
        //侧滑删除按钮的颜色大小等设置
        rv_content.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Button width comes from the dp_60 dimension already converted to pixels, and the
                // height fills the whole row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_60);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.delete_color))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                // Only the right-side menu gets an item, which is why the menu click handler
                // checks only RIGHT_DIRECTION.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
    }

    /**
     * Creates the adapter once over mShowDatas, or just redraws if it already exists, then fetches
     * the page at the current index.
     */
    private void initData() {
        //通知列表适配器+数据源
        if (mFriendNotificationAdapter == null) {
            mFriendNotificationAdapter = new FriendNotificationAdapter(mContext, mShowDatas);
        } else {
            mFriendNotificationAdapter.notifyDataSetChanged();
        }
        //获取好友通知
        getFriendsNotify();
    }

    private void initEvent() {
        //下拉刷新与上拉加载
        rv_refresh.setListener(new RefreshView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 with isRefresh set makes the next success clear the old
                // rows instead of stacking a second copy of page 1.
                index = 1;
                isRefresh = true;
                getFriendsNotify();
            }

            @Override
            public void onLoadmore() {
                // index already points at the next unread page, so only the replace flag needs
                // clearing.
                isRefresh = false;
                getFriendsNotify();
            }
        });
        //item监听
        rv_content.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The click position is used directly as an index into mShowDatas.
                FriendNotificationBean bean = mShowDatas.get(position);
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                // Status 2 is the value acceptFriends sets after accepting, and here it marks the
                // user as already a friend on the details screen.
                if (bean.getStatus() == 2) {
                    intent.putExtra("isFriend", true);
                } else {
                    intent.putExtra("isFriend", false);
                }
                // The same id is sent as both userId and identifier.
                intent.putExtra("userId", bean.getId());
                intent.putExtra("identifier", bean.getId());
                intent.putExtra("leftAvatar", bean.getHeadImg().toString());
                intent.putExtra("nickname", bean.getNickName());
                startActivity(intent);
            }
        });
        //添加好友或接受好友按钮的事件监听
        mFriendNotificationAdapter.setOnFriendClickListener(new FriendNotificationAdapter.OnFriendClickListener() {
            @Override
            public void onButtonClick(View view, int position) {
                FriendNotificationBean bean = mShowDatas.get(position);
                // Status 3 sends an add request, every other status accepts; both keyed by getId.
                if (bean.getStatus() == 3) {
                    addFriends(bean.getId());
                } else {
                    acceptFriends(bean);
                }
            }
        });

        //侧滑删除事件监听
        rv_content.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 先关闭菜单
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // 右侧菜单（-1）的删除按钮
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    // The row is taken by adapter position now, but it leaves the list only after
                    // the server confirms the delete.
                    FriendNotificationBean bean = mShowDatas.get(adapterPosition);
                    deleteFriends(bean);
                }

            }
        });
        //侧滑菜单的监听须在设置适配器之前
        rv_content.setAdapter(mFriendNotificationAdapter);
    }

    /**
     * Posts the red-point flag before delegating to super.backClick, so subscribers get it as this
     * screen is left.
     */
    @Override
    protected void backClick() {
        //通知首页好友通知红点消失
        EventBusBean mEventBusBean=new EventBusBean();
        mEventBusBean.setUpadataFriendRedPoint(true);
        EventBus.getDefault().post(mEventBusBean);
        super.backClick();
    }

    /**
     *
     * 获取好友通知列表
     */
    private void getFriendsNotify() {
        // Asks for page number index with 20 items per page.
        RequestParams params = new RequestParams();
        params.addFormDataPart("pageSize", 20);
        params.addFormDataPart("pageNum", index);
        OkhttpUtil.post(HttpUrls.IM_FRIENDS_NOTIFY, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Stops the refresh or load-more animation first, so it ends on every success
                // path, empty page included.
                rv_refresh.onFinishFreshAndLoad();
                // The whole response string is parsed as the page bean; a null result shows the
                // error view.
                FriendNotificationPageBean bean = JSON.parseObject(results, FriendNotificationPageBean.class);
                if (bean != null) {
                    final List<FriendNotificationBean> items = bean.getItems();
                    // An empty first page shows the no-data view, while an empty later page keeps
                    // the rows and only toasts that everything is loaded. For example, if page 3
                    // comes back empty, index stays 3.
                    if (items == null || items.size() == 0) {
                        if (index == 1) {
                            showNoData();
                        } else {
                            ToastUtils.showToast(mContext,"全部数据加载完成");
                        }
                    } else {
                        // Advances only on a non-empty page; for example, a first page of 20 items
                        // moves index from 1 to 2.
                        index++;
                        showContentView();
                        if (isRefresh) {
                            // Clearing right before addAll keeps a reset to page 1 from leaving
                            // old rows behind.
                            mShowDatas.clear();
                        }
                        mShowDatas.addAll(items);
                        mFriendNotificationAdapter.notifyDataSetChanged();
                    }
                } else {
                    showError();
                }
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

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // The error path must also stop the animation, or the header or footer would keep
                // spinning.
                rv_refresh.onFinishFreshAndLoad();
                showError();
            }
        });
    }


    /**
     * 通过ID添加好友
     * @param friendId
     */
    private void addFriends(String friendId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", friendId);
        OkhttpUtil.post(HttpUrls.IM_ADD_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // After an add, the whole list is reloaded from page 1 instead of patching one
                // row, so every status comes back from the server.
                index = 1;
                isRefresh = true;
                getFriendsNotify();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 接受好友请求
     * @param bean  点击Item的对应Bean
     */
    private void acceptFriends(final FriendNotificationBean bean) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", bean.getId());
        OkhttpUtil.post(HttpUrls.IM_ACCEPT_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Marks the row as a friend locally and redraws, with no refetch; a later tap on
                // this row then opens the details screen with isFriend true.
                bean.setStatus(2);
                mFriendNotificationAdapter.notifyDataSetChanged();
                //通知更新好友列表
                EventBusBean mEventBusBean = new EventBusBean();
                // Tells other screens that the friends list changed.
                mEventBusBean.setUpdateFriendsList(true);
                EventBus.getDefault().post(mEventBusBean);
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

    /**
     * 删除好友
     * @param bean  点击Item的对应Bean
     */
    private void deleteFriends(final FriendNotificationBean bean) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", bean.getId());
        OkhttpUtil.post(HttpUrls.IM_DELETE_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Removes this bean object rather than the swipe position, so the row dropped is
                // the one that was swiped even if positions moved while the request ran.
                mShowDatas.remove(bean);
                mFriendNotificationAdapter.notifyDataSetChanged();
                //删除好友成功，通知更新好友列表
                EventBusBean mEventBusBean=new EventBusBean();
                // Other screens are told a friend was deleted, the same flag FriendSettingActivity
                // posts.
                mEventBusBean.setDeleteFriend(true);
                EventBus.getDefault().post(mEventBusBean);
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
