/*
 * Shows the details of one discover search result: a video header, a comment list, and actions to
 * comment, reply, share, add a friend or open photos. loadData sends one detail request; its
 * success fills the header, sets the video url, starts playback and requests the comment list. The
 * comment list fills mShowCommentData, which MyAdapter reads directly. While the load-more footer
 * is visible, the adapter shows at most four comments. Playback restarts on visible or resume, all
 * players are released on invisible, pause or destroy, and rotation toggles fullscreen only while
 * a video has played and the fragment is not paused.
 */
package com.galnotro.vimatch.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.log.MyLog;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.DiscoverResultPhotoDetailsActivity;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.CommentBean;
import com.galnotro.vimatch.bean.DiscoverCommentBean;
import com.galnotro.vimatch.bean.DiscoverDetalisBean;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.bean.DiscoverVideoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.other.MyVideoListener;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.ShareUtils;
import com.galnotro.vimatch.widget.ReplyPopupWindow;
import com.galnotro.vimatch.widget.RoundImageView;
import com.galnotro.vimatch.widget.VideoPlayer;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现搜索结果详情fragment
 */
public class DiscoverResultDetailsFragment extends BaseFragment {

    /**
     * Anchor view for the reply popup, which onItemClick shows at its bottom centre.
     */
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    /**
     * Hosts the video and user info as its header and the comment box as its footer, so adapter
     * positions are shifted by one against list positions.
     */
    @BindView(R.id.lv_commment_content)
    ListView lv_commment_content;

    private RoundImageView iv_head_portrait;
    private TextView tv_nickname, tv_add_friend, tv_play_count, tv_distance, tv_face;
    private VideoPlayer mvp_player;
    private ImageView iv_cover, iv_video_voice, iv_share;
    private LinearLayout ll_load_more;
    private EditText et_comment_content;
    private Button bt_comment;
    /**
     * Set only in the detail request's success callback, so a failed request lets loadData try
     * again the next time the fragment becomes visible.
     */
    private boolean isLoadedOnce;//只加载一次
    /**
     * Read from the fragment arguments in loadData; supplies the userId for the detail request and
     * the distance shown and passed on to the photo activity.
     */
    private DiscoverResultBean discoverResultBean;
    private DiscoverDetalisBean mDiscoverDetalisBean;
    /**
     * Passed as the cache flag to the player's setUp.
     */
    private boolean cache = true;//默认缓存true
    /**
     * Stays empty when the details carry no face video, and setUp is then called with this empty
     * url.
     */
    private String url = "";
    /**
     * isPlay turns true once the player reports prepared; isPause follows the visibility and
     * resume/pause callbacks, and both gate the rotation handling in onConfigurationChanged.
     */
    private boolean isPlay, isPause;
    /**
     * Flipped on every voice-button click after the mute state and icon have been applied.
     */
    private boolean isOpenVoice = false;
    /**
     * Backing list shared by MyAdapter, the comment list request, the comment request and the item
     * click handler; index i is list position i + 1 because of the header view.
     */
    private List<CommentBean> mShowCommentData = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Holds the comment being replied to between the item click that opens it and the send click
     * that reads it back.
     */
    private ReplyPopupWindow popupWindow;
    private View mMenuView;
    private EditText et_message_content;
    private Button bt_send;

    @Override
    protected void loadData() {
        // Runs only after the view is prepared, while the fragment is visible, and until one
        // detail request has succeeded.
        if (!isPrepared || !isVisible || isLoadedOnce) {
            return;
        }
        // The key must match the one written in newInstance.
        discoverResultBean = (DiscoverResultBean) getArguments().getSerializable("discoverResultBean");
        if (discoverResultBean != null) {
            getDiscoverDetails(discoverResultBean.getUserId());
        }
    }

    /**
     * 获取人脸搜索详情
     */
    private void getDiscoverDetails(String userId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("userId", userId);
        // All three callbacks run in order onStart, onSucceed, onFinish, so the loading dialog
        // wraps the whole request.
        OkhttpUtil.post(HttpUrls.DISCOVER_DETAILS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                isLoadedOnce = true;
                showContentView();
                mDiscoverDetalisBean = JSON.parseObject(results, DiscoverDetalisBean.class);
                // Distance comes from the search result, not from the details response, so it is
                // shown even if the response does not parse.
                tv_distance.setText(MyUtils.formatDistance(discoverResultBean.getDistance()) + "Km");
                if (mDiscoverDetalisBean != null) {
                    DiscoverVideoBean faceVideo = mDiscoverDetalisBean.getFaceVideo();
                    if (faceVideo != null) {
                        url = faceVideo.getVideoUrl();
                        tv_play_count.setText(faceVideo.getPlayNum() + "次播放");
                        ImageUtils.showImage(mContext, faceVideo.getVideoImg(), iv_cover);
                        // The comment list is fetched only when a face video exists, because it is
                        // keyed by the video id.
                        getDiscoverCommentList(faceVideo.getId());
                    }
                    ImageUtils.showImage(mContext, mDiscoverDetalisBean.getHeadImg(), iv_head_portrait);
                    tv_nickname.setText(mDiscoverDetalisBean.getNickName());
                    tv_face.setText("颜值:" + mDiscoverDetalisBean.getFaceScore() + "分");
                }
                // Runs whether or not a video was found, so the player is always started with the
                // current url, which may be empty.
                mvp_player.setUp(url, cache, null, "发现");
                mvp_player.startPlayLogic();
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
     * Stores the search result as a serializable argument so the fragment can rebuild it after
     * recreation; loadData reads it under the same key.
     */
    public static DiscoverResultDetailsFragment newInstance(DiscoverResultBean discoverResultBean) {
        DiscoverResultDetailsFragment myFragment = new DiscoverResultDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("discoverResultBean", discoverResultBean);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_discover_result_details;
    }

    @Override
    protected void initView() {
        // The title bar comes from BaseFragment and is hidden because the video header takes its
        // place.
        rl_title.setVisibility(View.GONE);//隐藏标题栏
        /////////头布局/////////////
        View headView = View.inflate(mContext, R.layout.view_comment_header, null);
        iv_head_portrait = headView.findViewById(R.id.iv_head_portrait);
        tv_nickname = headView.findViewById(R.id.tv_nickname);
        tv_add_friend = headView.findViewById(R.id.tv_add_friend);
        mvp_player = headView.findViewById(R.id.mvp_player);
        iv_cover = headView.findViewById(R.id.iv_cover);
        iv_video_voice = headView.findViewById(R.id.iv_video_voice);
        tv_play_count = headView.findViewById(R.id.tv_play_count);
        tv_distance = headView.findViewById(R.id.tv_distance);
        iv_share = headView.findViewById(R.id.iv_share);
        tv_face = headView.findViewById(R.id.tv_face);
        //////////底布局/////////////
        View footView = View.inflate(mContext, R.layout.view_comment_footer, null);
        ll_load_more = footView.findViewById(R.id.ll_load_more);
        et_comment_content = footView.findViewById(R.id.et_comment_content);
        bt_comment = footView.findViewById(R.id.bt_comment);
        // The reply popup's content view is inflated here so its input and send button can be
        // wired in initEvent before the popup is first shown.
        mMenuView = View.inflate(mContext, R.layout.view_popupwindow, null);
        et_message_content = mMenuView.findViewById(R.id.et_message_content);
        bt_send = mMenuView.findViewById(R.id.bt_send);
        popupWindow = new ReplyPopupWindow(mContext, mMenuView);
        // Header and footer are added before setAdapter, which older ListView versions require.
        lv_commment_content.addHeaderView(headView);
        lv_commment_content.addFooterView(footView);
        // If initView runs again while the adapter exists, the adapter is kept and only refreshed,
        // so no second adapter is created.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv_commment_content.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Title and back button are hidden because the player sits inside a list header, not a
        // full screen.
        mvp_player.getTitleTextView().setVisibility(View.GONE);
        mvp_player.getTitleTextView().setText("发现");
        mvp_player.getBackButton().setVisibility(View.GONE);
        mvp_player.setIsTouchWiget(true);
        mvp_player.setRotateViewAuto(false);//不会根据手机setRotateViewAuto翻转
        mvp_player.setLockLand(false);
        mvp_player.setShowFullAnimation(false);//不开启动画
        mvp_player.setNeedLockFull(true);
        // Configures the player so rotation does not switch orientation by itself; fullscreen is
        // entered only through the fullscreen button or onConfigurationChanged.
        mvp_player.setSeekRatio(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_head_portrait.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_add_friend.setOnClickListener(this);
        iv_video_voice.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        bt_comment.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling must come after it; both send
        // buttons stay disabled until their input has text.
        bt_comment.setClickable(false);
        bt_send.setOnClickListener(this);
        bt_send.setClickable(false);
        /////////////输入框监听//////////
        et_message_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace alone leaves the button disabled, e.g. three spaces
                // give length 0.
                int contentLength = s.toString().trim().length();
                if (contentLength > 0) {
                    bt_send.setClickable(true);
                    bt_send.setBackgroundResource(R.drawable.button_normal_bg_shape);
                } else {
                    bt_send.setClickable(false);
                    bt_send.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_comment_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the reply input, applied to the footer comment box and its button.
                int contentLength = s.toString().trim().length();
                if (contentLength > 0) {
                    bt_comment.setClickable(true);
                    bt_comment.setBackgroundResource(R.drawable.button_normal_bg_shape);
                } else {
                    bt_comment.setClickable(false);
                    bt_comment.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ////////横屏播放显示//////
        mvp_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过全屏按钮设置全屏播放
                mvp_player.startWindowFullscreen(mContext, true, true);
            }
        });
        // Preparation hides the cover image and marks playback as started; on completion the video
        // is restarted, so it loops.
        mvp_player.setStandardVideoAllCallBack(new MyVideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                iv_cover.setVisibility(View.GONE);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mvp_player.startPlayLogic();
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
            }
        });
        mvp_player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {

            }
        });
        //点击ll_Reply之外的地方让popwindow消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches are compared with the top of the reply bar: a press above it closes the
                // popup, a press on or below it does not.
                int height = mMenuView.findViewById(R.id.ll_Reply).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        MyLog.d("@#@$@@@@@@@@@@@@@@@@@@@@@@@@@:::::::::::::");
                    }
                }
                // Returns true so every touch on the popup's content view is consumed here.
                return true;
            }
        });
        // Every dismissal hides the keyboard, whether it comes from an outside touch or from a
        // sent reply.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyLog.d("@#@$@@@@@@@@@@@@@@@@@@@@@@@@@:::::::::::::");
                MyUtils.toggleInput(mContext);//关闭键盘
            }
        });
        lv_commment_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position getCount() + 1 is the footer; e.g. with 3
                // shown comments only positions 1 to 3 pass, mapping to indices 0 to 2.
                if (position > 0 && position <= mAdapter.getCount()) {
                    CommentBean mCommentBean = mShowCommentData.get(position - 1);
                    if (popupWindow != null) {
                        et_message_content.setHint("回复" + mCommentBean.getUserName() + ":");
                        popupWindow.showAtLocation(fl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // The tapped comment is stored in the popup so the send click can read its
                        // userId as the reply target.
                        popupWindow.setReplyDatas(mCommentBean);//传递要回复的评论对象
                        MyUtils.showKeyboard(mContext);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_head_portrait://图片详情
                // Both beans are needed: the nickname and userId come from the details, the
                // distance from the search result.
                if (discoverResultBean == null || mDiscoverDetalisBean == null) {
                    return;
                }
                long distance = discoverResultBean.getDistance();
                Intent intent = new Intent(mContext, DiscoverResultPhotoDetailsActivity.class);
                intent.putExtra("nickname", mDiscoverDetalisBean.getNickName());
                intent.putExtra("userId", mDiscoverDetalisBean.getUserId());
                intent.putExtra("distance", distance);
                startActivity(intent);
                break;
            case R.id.iv_video_voice://声音开关
                // The icon and mute state are applied from the current flag, then the flag is
                // inverted.
                if (isOpenVoice) {//开启声音
                    iv_video_voice.setImageResource(R.drawable.video_voice_open);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {//关闭声音
                    iv_video_voice.setImageResource(R.drawable.video_voice_close);
                    GSYVideoManager.instance().setNeedMute(true);
                }
                isOpenVoice = isOpenVoice ? false : true;
                break;
            case R.id.iv_share://分享
                if (mDiscoverDetalisBean == null) {
                    return;
                }
                DiscoverVideoBean faceVideo = mDiscoverDetalisBean.getFaceVideo();
                if (faceVideo != null) {
                    // Shares using the nickname, the video id and the video cover image.
                    ShareUtils.getInstance().share(getActivity(), mDiscoverDetalisBean.getNickName(), faceVideo.getId(), faceVideo.getVideoImg());
                }
                break;
            case R.id.ll_load_more://加载更多
                // Hiding the footer makes getCount return the full list size instead of four, so
                // the refresh shows every comment; e.g. 7 comments go from 4 rows to 7.
                ll_load_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_comment://评论按钮
                if (mDiscoverDetalisBean == null) {
                    return;
                }
                DiscoverVideoBean mDiscoverVideoBean = mDiscoverDetalisBean.getFaceVideo();
                if (mDiscoverVideoBean != null) {
                    String videoId = mDiscoverVideoBean.getId();
                    String content = et_comment_content.getText().toString().trim();
                    // A top-level comment sends "0" both as target user and as parent id.
                    discoverComment(videoId, "0", "0", content);
                } else {
                    ToastUtils.showToast(mContext, "视频不存在");
                }
                break;
            case R.id.tv_add_friend://加好友
                if (mDiscoverDetalisBean != null) {
                    addFriends(mDiscoverDetalisBean.getUserId());
                }
                break;
            case R.id.bt_send://回复
                String message_content = et_message_content.getText().toString().trim();
                if (TextUtils.isEmpty(message_content)) {
                    ToastUtils.showToast(mContext, "请输入内容");
                    return;
                }
                if (mDiscoverDetalisBean != null) {
                    DiscoverVideoBean mmDiscoverVideoBean = mDiscoverDetalisBean.getFaceVideo();
                    if (mmDiscoverVideoBean != null && popupWindow != null) {
                        CommentBean bean = popupWindow.getReplyDatas();
                        // A reply targets the tapped comment's author; the parent id is still "0".
                        discoverComment(mmDiscoverVideoBean.getId(), bean.getUserId(), "0", message_content);
                        popupWindow.dismiss();
                    }
                }
                if (popupWindow.isShowing()) {//关闭弹窗时已切换过软键盘
                    MyUtils.toggleInput(mContext);//关闭键盘
                }
                break;
        }
    }

    /**
     * 获取发现评论列表
     */
    private void getDiscoverCommentList(String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        // Requests one page of up to 200 comments; no further pages are requested.
        params.addFormDataPart("pageNum", 1);
        params.addFormDataPart("pageSize", 200);
        OkhttpUtil.post(HttpUrls.DISCOVER_COMMENT_LIST, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                DiscoverCommentBean bean = JSON.parseObject(results, DiscoverCommentBean.class);
                if (bean != null) {
                    List<CommentBean> items = bean.getItems();
                    // An empty or missing item list leaves the current comments in place instead
                    // of clearing them.
                    if (items != null && items.size() > 0) {
                        mShowCommentData.clear();
                        mShowCommentData.addAll(items);
                    }
                    // More than four comments turns on the collapsed view; exactly four or fewer
                    // shows all rows and no footer.
                    if (mShowCommentData.size() > 4) {
                        ll_load_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_load_more.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Unlike the other requests, this one passes true to showLoadingDialog.
                showLoadingDialog(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 评论
     */
    private void discoverComment(String videoId, String toUserId, String parentId, String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        params.addFormDataPart("toUserId", toUserId);
        params.addFormDataPart("parentId", parentId);
        params.addFormDataPart("content", content);
        // Sends the comment as a GET, unlike the other requests here, which POST.
        OkhttpUtil.get(HttpUrls.DISCOVER_COMMENT, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Both inputs are cleared, which through their watchers also disables both send
                // buttons again.
                et_comment_content.setText("");
                et_message_content.setText("");
                CommentBean bean = JSON.parseObject(results, CommentBean.class);
                // The new comment is appended to the end of the local list without reloading from
                // the server.
                mShowCommentData.add(bean);
                // A new comment lands past the first four rows once the list is longer than four,
                // so the collapsed view is expanded to show it; e.g. 6 comments with footer
                // visible become 7, footer hidden, 7 rows.
                if (mShowCommentData.size() > 4 && ll_load_more.getVisibility() == View.VISIBLE) {
                    ll_load_more.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(mContext, "评论成功");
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
     * 加好友
     */
    private void addFriends(String friendId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("friendId", friendId);
        OkhttpUtil.post(HttpUrls.IM_ADD_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The dialog reports a request sent and awaiting the other side's confirmation.
                successDialog();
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
     * 对话框（成功）
     */
    private void successDialog() {
        // The dialog cannot be cancelled by touching outside; the only button just closes it.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setMsg("已成功添加对方为好友，待对方确认")
                .setNegativeButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation switches between fullscreen and the in-list player only after playback has been
        // prepared and while the fragment is not paused, so a rotation before the video starts
        // changes nothing.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The fullscreen checks keep the player from entering or leaving fullscreen twice
                // when the same orientation is reported again.
                if (!mvp_player.isIfCurrentIsFullscreen()) {
                    mvp_player.startWindowFullscreen(mContext, true, true);
                }
            } else {
                if (mvp_player.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(mContext);
                }
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Clearing isPause before restarting lets rotation handling work again while playback
        // resumes.
        isPause = false;
        if (mvp_player != null) {
            // Restarts from the stored url because the player was released when the fragment
            // became invisible; the null check covers a call before initView.
            mvp_player.startPlayLogic();
        }
    }

    @Override
    protected void invisible() {
        super.invisible();
        isPause = true;
        // Releases every player managed by the library, not only this fragment's, so no video
        // keeps playing or holding resources while hidden.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onVisible for the activity lifecycle, restarting playback when the screen
        // returns.
        isPause = false;
        if (mvp_player != null) {
            mvp_player.startPlayLogic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors invisible, releasing all players when the host goes to the background.
        isPause = true;
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players once more in case the fragment is destroyed without a prior pause.
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Caches the comment text view per recycled row so getView avoids repeated lookups.
     */
    private class ViewHolder {
        public TextView tv_content;
    }

    /**
     * Reads mShowCommentData directly, so every change to that list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int size = mShowCommentData.size();
            // The footer's visibility doubles as the collapsed flag, so showing or hiding
            // ll_load_more changes the row count.
            if (size > 4 && ll_load_more.getVisibility() == View.VISIBLE) {
                return 4;
            }
            return size;
        }

        @Override
        public CommentBean getItem(int position) {
            return mShowCommentData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id because the list has no stable ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                // Inflates a new row only when the list has no view to recycle; recycled rows
                // reuse the tag set here.
                convertView = View.inflate(mContext, R.layout.item_discover_comment, null);
                mHolder = new ViewHolder();
                mHolder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            CommentBean bean = mShowCommentData.get(position);
            String userName = bean.getUserName().trim();
            String toUserName = bean.getToUserName().trim();
            String content = bean.getContent().trim();
            Spanned showContent;
            //用户输入的文字先转义，再拼入HTML
            if (TextUtils.isEmpty(toUserName)) {
                showContent = Html.fromHtml("<b>" + TextUtils.htmlEncode(userName) + "：</b>" + TextUtils.htmlEncode(content));
            } else {
                showContent = Html.fromHtml("<b>" + TextUtils.htmlEncode(userName) + "</b>回复<b>" + TextUtils.htmlEncode(toUserName) + "：</b>" + TextUtils.htmlEncode(content));
            }
            mHolder.tv_content.setText(showContent);
            return convertView;
        }
    }
}
