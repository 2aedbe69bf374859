/*
 * Shows a user's video above its comment list, with looping playback, a mute toggle, comment
 * posting, replies and a points-gated re-record flow. initView inflates a header (player, cover,
 * praise count, re-record button) and a footer (load-more row, comment box) into the ListView and
 * builds the reply popup. initData reads the video bean from the intent, sets up the player and
 * fetches comments. initEvent wires the listeners. Fetched and newly posted comments share
 * mShowCommentData, which MyAdapter shows capped at four rows while the load-more row is visible.
 * Each server call shows a loading dialog from onStart until onFinish.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.CommentBean;
import com.galnotro.vimatch.bean.DiscoverCommentBean;
import com.galnotro.vimatch.bean.UserVideoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.other.MyVideoListener;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.widget.ReplyPopupWindow;
import com.galnotro.vimatch.widget.VideoPlayer;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions' callbacks so the camera, storage and audio request made in
 * goRecording reports back here.
 */
public class BeautifulVideoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private VideoPlayer mvp_player;
    private ImageView iv_cover;
    private ImageView iv_video_voice;
    private TextView tv_total_praise;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.lv_commment_content)
    ListView lv_commment_content;
    private Button bt_again_record;
    private EditText et_comment_content;
    private Button bt_comment;
    private LinearLayout ll_load_more;
    private MyAdapter mAdapter;
    /**
     * Set true once the player reports onPrepared. Together with isPause it gates the
     * rotation-driven fullscreen in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a rotation while paused does not toggle fullscreen.
     */
    private boolean isPause;
    private boolean cache = true;
    private String url = "";//视频路径
    /**
     * Flipped after every tap on the voice icon in onClick; the icon is set from the value before
     * the flip.
     */
    private boolean isOpenVoice = false;
    //录制视频所需的权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Backs MyAdapter. Because the ListView has a header at position 0, list positions are one
     * higher than indexes here.
     */
    private List<CommentBean> mShowCommentData = new ArrayList<>();
    private View mMenuView;
    private EditText et_message_content;
    private Button bt_send;
    /**
     * Carries the comment being replied to, from the item click (setReplyDatas) to the send button
     * (getReplyDatas).
     */
    private ReplyPopupWindow popupWindow;
    /**
     * Stays null when the intent has no "videoBean" extra. The comment and reply actions check it
     * before sending.
     */
    private UserVideoBean mUserVideoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before initView, because initView adds
        // header and footer to lv_commment_content. initData and initEvent then use views that
        // initView inflated.
        setContentView(R.layout.activity_beautiful_video);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // When true the re-record button is hidden, so that path can only be reached for the
        // user's own video.
        boolean isOther = getIntent().getBooleanExtra("isOther", false);
        View headView = View.inflate(mContext, R.layout.view_beautiful_video, null);
        mvp_player = headView.findViewById(R.id.mvp_player);
        iv_cover = headView.findViewById(R.id.iv_cover);
        iv_video_voice = headView.findViewById(R.id.iv_video_voice);
        tv_total_praise = headView.findViewById(R.id.tv_total_praise);
        bt_again_record = headView.findViewById(R.id.bt_again_record);
        if (isOther) {
            bt_again_record.setVisibility(View.GONE);
            setToolBarTitle("颜值视频");
        } else {
            setToolBarTitle("我的颜值视频");
        }
        View footView = View.inflate(mContext, R.layout.view_comment_footer, null);
        ll_load_more = footView.findViewById(R.id.ll_load_more);
        et_comment_content = footView.findViewById(R.id.et_comment_content);
        bt_comment = footView.findViewById(R.id.bt_comment);
        //menu布局
        mMenuView = View.inflate(mContext, R.layout.view_popupwindow, null);
        et_message_content = mMenuView.findViewById(R.id.et_message_content);//回复内容
        bt_send = mMenuView.findViewById(R.id.bt_send);//发送回复内容
        popupWindow = new ReplyPopupWindow(mContext, mMenuView);
        // The header shifts every adapter row down by one list position, and the footer sits after
        // the last shown row. The item click handler relies on this.
        lv_commment_content.addHeaderView(headView);
        lv_commment_content.addFooterView(footView);
        // On the first call mAdapter is null, so the adapter is created and attached here.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv_commment_content.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mvp_player.getTitleTextView().setVisibility(View.GONE);
        mvp_player.getTitleTextView().setText("我的颜值视频");
        mvp_player.getBackButton().setVisibility(View.GONE);
        // Enables touch gestures on the player. setSeekRatio(1) controls how far a horizontal drag
        // seeks.
        mvp_player.setIsTouchWiget(true);
        mvp_player.setRotateViewAuto(false);//是否启动旋转屏幕
        mvp_player.setLockLand(false);
        mvp_player.setShowFullAnimation(false);
        mvp_player.setNeedLockFull(true);
        mvp_player.setSeekRatio(1);
        showContentView();
    }

    private void initData() {
        // The re-record cost comes from SharedPreferences under "resetScore", defaulting to "5"
        // when unset. againRecordingDialog reads the same key for its message.
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        bt_again_record.setText("重新录制（" + resetScore + "积分）");
        mUserVideoBean = (UserVideoBean) getIntent().getSerializableExtra("videoBean");
        if (mUserVideoBean != null) {
            url = mUserVideoBean.getVideoUrl();
            ImageUtils.showImage(mContext, mUserVideoBean.getVideoImg(), iv_cover);
            tv_total_praise.setText("收获" + mUserVideoBean.getTotalZan() + "次赞");
            // Comments are fetched only when a video bean was passed.
            getDiscoverCommentList(mUserVideoBean.getId());
        }
        // Runs even without a bean, in which case url keeps its empty default.
        mvp_player.setUp(url, cache, null, "我的颜值视频");
    }

    private void initEvent() {
        bt_again_record.setOnClickListener(this);
        iv_video_voice.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        bt_comment.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling must come after it. The button
        // stays disabled until the text watcher sees non-blank input.
        bt_comment.setClickable(false);
        bt_send.setOnClickListener(this);
        bt_send.setClickable(false);
        et_message_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured after trimming, so whitespace-only input keeps the send
                // button disabled with the "unusual" background.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_comment_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the reply box: only trimmed, non-empty text enables the comment
                // button and swaps its background.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //设置全屏按键功能
        mvp_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvp_player.startWindowFullscreen(BeautifulVideoActivity.this, true, true);
            }
        });
        mvp_player.setStandardVideoAllCallBack(new MyVideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The cover image stays visible until the first frame is ready. isPlay then allows
                // rotation to switch fullscreen.
                iv_cover.setVisibility(View.GONE);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Restarting on completion makes the video loop.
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
        //menu布局点击事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to mMenuView, so a touch-down above the ll_Reply box, in the
                // popup's empty area, dismisses it. Returning true consumes every touch on the
                // menu view.
                int height = mMenuView.findViewById(R.id.ll_Reply).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //这里如果鼠标Y坐标上的点，小于弹出层上的选取框顶部的坐标，则点击为取消操作
                    if (y < height) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Toggles the soft keyboard that the item click opened when the popup was shown.
                MyUtils.toggleInput(mContext);
            }
        });
        //评论点击事件
        lv_commment_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so comment rows are 1..getCount(). The footer, at
                // getCount()+1, is excluded. Example: with 4 rows shown, positions 1-4 map to
                // indexes 0-3, and position 5 (footer) is ignored.
                if (position > 0 && position <= mAdapter.getCount()) {
                    CommentBean mCommentBean = mShowCommentData.get(position - 1);
                    if (popupWindow != null) {
                        et_message_content.setHint("回复" + mCommentBean.getUserName() + ":");
                        popupWindow.showAtLocation(fl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popupWindow.setReplyDatas(mCommentBean);
                        MyUtils.showKeyboard(mContext);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only ids matched below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_video_voice:
                // isOpenVoice starts false, so the first tap mutes the player.
                if (isOpenVoice) {
                    iv_video_voice.setImageResource(R.drawable.video_voice_open);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {
                    iv_video_voice.setImageResource(R.drawable.video_voice_close);
                    GSYVideoManager.instance().setNeedMute(true);
                }
                isOpenVoice = !isOpenVoice;
                break;
            case R.id.bt_again_record:
                // Asks the server whether the user has enough points before any dialog or
                // recording. The flag is sent as the "type" form field.
                integralCheck(1);
                break;
            case R.id.ll_load_more:
                // Hiding the row lifts the four-row cap in getCount, so the refresh shows every
                // comment.
                ll_load_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_comment:
                if (mUserVideoBean != null) {
                    String videoId = mUserVideoBean.getId();
                    String content = et_comment_content.getText().toString().trim();
                    // A top-level comment sends "0" for both toUserId and parentId. A reply sends
                    // the target's user id instead.
                    discoverComment(videoId, "0", "0", content);
                }
                break;
            case R.id.bt_send: {
                String message_content = et_message_content.getText().toString().trim();
                if (TextUtils.isEmpty(message_content)) {
                    ToastUtils.showToast(mContext, "请输入内容");
                } else {
                    if (mUserVideoBean != null && popupWindow != null) {
                        CommentBean bean = popupWindow.getReplyDatas();
                        // The reply reuses the comment endpoint, addressing the replied comment's
                        // author via toUserId while parentId stays "0".
                        discoverComment(mUserVideoBean.getId(), bean.getUserId(), "0", message_content);
                        popupWindow.dismiss();
                    }
                    // This runs only if the popup is still open, which happens when mUserVideoBean
                    // was null and the dismiss above was skipped. Otherwise dismissing already
                    // toggled the keyboard through the dismiss listener.
                    if (popupWindow.isShowing()) {//关闭弹窗时已切换过软键盘
                        MyUtils.toggleInput(mContext);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 重新录制dialog
     */
    private void againRecordingDialog() {
        // Re-read on each showing, so the message shows the current stored cost.
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("重新录制")
                .setMsg("更换颜值验证视频需要消耗" + resetScore + "积分哦")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming goes straight to the permission check and recorder; the
                        // points were already checked by integralCheck.
                        goRecording();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * EasyPermissions calls this method again once request 101 is fully granted, which is why
     * onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(101)
    private void goRecording() {
        //检测拍摄视频需要用到的摄像头、麦克风和读写手机存储的权限
        if (EasyPermissions.hasPermissions(mContext, permissions)) {//检测权限
            Intent intent = new Intent(mContext, MovieRecordActivity.class);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "拍摄视频需要访问你的相机、麦克风和读写手机存储", 101, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only if some permission was permanently denied. An ordinary
        // denial does nothing, and the user can retry by tapping again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限要求")
                    .setRationale("这个应用程序没有相应权限可能无法正常工作，打开应用程序设置修改应用程序的权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs the raw result so it can call the callbacks above and re-run the
        // @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed the fullscreen player. In that case the
        // back press is used up and the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // All players are released when the activity leaves the foreground. onResume then restarts
        // playback from the url given to setUp.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Starts playback on every resume, including the first one after onCreate.
        mvp_player.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!mvp_player.isIfCurrentIsFullscreen()) {
                    mvp_player.startWindowFullscreen(this, true, true);
                }
            } else {
                if (mvp_player.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
            }
        }
    }

    /**
     * 验证会员积分
     */
    private void integralCheck(int typeFlag) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", typeFlag);
        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // A successful check means the user can afford the re-record, so the cost
                // confirmation is shown.
                againRecordingDialog();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // These two error codes open the insufficient-points dialog. "-10000" opens the
                // recorder directly, skipping the confirmation and the permission check. Other
                // codes get only the base error handling.
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {
                    creditsLittleDialog();
                } else if ("-10000".equals(errorCode)) {
                    Intent intent = new Intent(mContext, MovieRecordActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request from start to finish, whatever the
                // outcome.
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
     * 积分不足
     */
    private void creditsLittleDialog() {
        new AlertDialog(mContext).builder().setCancelable(false)
                .setMsg("您的积分不足，请先充值", true)
                .setPositiveButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leads to the recharge screen; the re-record must then be started again.
                        startActivity(new Intent(mContext, WeChatRechargeActivity.class));
                    }
                }).setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    /**
     * Serves rows from mShowCommentData. The load-more row's visibility acts as the "collapsed"
     * flag.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = mShowCommentData.size();
            // Example: 7 comments with load-more visible gives 4 rows. After the row is tapped and
            // hidden, it gives 7. With 4 or fewer comments the full size is returned.
            if (size > 4 && ll_load_more.getVisibility() == View.VISIBLE) {
                size = 4;
            }
            return size;
        }

        @Override
        public CommentBean getItem(int position) {
            return mShowCommentData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused through the ViewHolder tag, so each row is inflated only once.
            ViewHolder mHolder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_discover_comment, null);
                mHolder = new ViewHolder();
                mHolder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            CommentBean bean = mShowCommentData.get(position);
            // user-supplied text is escaped before being rendered as HTML
            String userName = TextUtils.htmlEncode(bean.getUserName().trim());
            String toUserName = TextUtils.htmlEncode(bean.getToUserName().trim());
            String content = TextUtils.htmlEncode(bean.getContent().trim());
            Spanned showContent;
            // Checked after trimming and encoding, so a blank target name uses the plain
            // "name：content" form instead of the reply form.
            if (TextUtils.isEmpty(toUserName)) {
                // Example: userName "A" and content "hi" render as bold "A：" followed by "hi".
                // With toUserName "B" the other branch renders bold "A", "回复", bold "B：", then
                // "hi".
                showContent = Html.fromHtml("<b>" + userName + "：</b>" + content);
            } else {
                showContent = Html.fromHtml("<b>" + userName + "</b>回复<b>" + toUserName + "：</b>" + content);
            }
            mHolder.tv_content.setText(showContent);
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView tv_content;
    }

    /**
     * 获取视频评论内容
     */
    private void getDiscoverCommentList(String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        // Only page 1 of up to 200 comments is requested; no further pages are fetched.
        params.addFormDataPart("pageNum", 1);
        params.addFormDataPart("pageSize", 200);
        OkhttpUtil.post(HttpUrls.DISCOVER_COMMENT_LIST, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                DiscoverCommentBean bean = JSON.parseObject(results, DiscoverCommentBean.class);
                if (bean != null) {
                    List<CommentBean> items = bean.getItems();
                    // A null or empty list leaves any comments already shown untouched, rather
                    // than clearing them.
                    if (items != null && items.size() > 0) {
                        mShowCommentData.clear();
                        mShowCommentData.addAll(items);
                    }
                    // More than four comments shows the load-more row, which caps getCount at four
                    // until it is tapped.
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
     * 添加视频评论内容
     */
    private void discoverComment(final String videoId, final String toUserId, final String parentId, final String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        params.addFormDataPart("toUserId", toUserId);
        params.addFormDataPart("parentId", parentId);
        params.addFormDataPart("content", content);
        // This call uses GET with the same form params, while the list and points calls use POST.
        OkhttpUtil.get(HttpUrls.DISCOVER_COMMENT, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Both inputs are cleared because both the top-level comment and the reply paths
                // end here.
                et_comment_content.setText("");
                et_message_content.setText("");
                CommentBean bean = JSON.parseObject(results, CommentBean.class);
                // The response body is parsed as the newly created comment and added to the end of
                // the list.
                mShowCommentData.add(bean);
                // A new comment goes at the end, beyond the four-row cap, so the list is expanded.
                // Example: 5 comments with 4 shown; after posting there are 6 and all are shown.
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

}
