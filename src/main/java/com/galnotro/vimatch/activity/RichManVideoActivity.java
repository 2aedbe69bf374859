/*
 * Shows one user video in a player that sits in the comment list's header, lists that video's
 * comments below it with a comment box in the footer, and lets the viewer reply to a comment or
 * pay credits to re-record. onCreate reads the isOther and videoBean extras, builds the header,
 * footer and reply popup views, loads the video and requests its comments, and then wires the
 * listeners; initEvent depends on the views created in initView. Comments are kept in
 * mShowCommentData: the network callbacks fill it, the adapter renders it (at most four rows while
 * the load-more row is visible), and the item-click handler reads it to pick a reply target.
 * Re-recording goes through a server credit check, then a confirmation dialog, then a runtime
 * permission request, and only then opens the recorder. The player is released on pause and
 * destroy and restarted on resume, and once playback has begun, rotating the device switches
 * fullscreen on or off.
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
 * 类名：RichManVideoActivity
 * 功能：土豪值视频
 */

public class RichManVideoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Root layout; the reply popup is shown at the bottom of this view.
     */
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    /**
     * Holds the video header, the comment rows and the comment footer; because of the header, list
     * positions are one higher than indexes into mShowCommentData.
     */
    @BindView(R.id.lv_commment_content)
    ListView lv_commment_content;
    /**
     * Taken from the inflated header in initView rather than bound by ButterKnife, so it is null
     * until initView has run.
     */
    private VideoPlayer mvp_player;
    //封面
    private ImageView iv_cover;
    private ImageView iv_video_voice;
    private TextView tv_total_praise;
    /**
     * Hidden when viewing another user's video.
     */
    private Button bt_again_record;

    //点击加载更多
    private LinearLayout ll_load_more;
    private EditText et_comment_content;
    private Button bt_comment;

    /**
     * isPause is set by onPause and cleared by onResume; isPlay becomes true on the first
     * onPrepared. Together they decide whether onConfigurationChanged reacts to rotation.
     */
    private boolean isPause;
    private boolean isPlay;
    /**
     * Passed to setUp as the cache flag.
     */
    private boolean cache = true;
    private String url = "";
    /**
     * Mute toggle state; it starts false, so the first tap mutes the player and sets it to true,
     * and the next tap unmutes.
     */
    private boolean isOpenVoice = false;
    //对话框
    private EditText et_message_content;
    private Button bt_send;

    // 自定义的弹出框类
    private ReplyPopupWindow popupWindow;
    /**
     * Content view of the reply popup; its touch listener uses the reply panel's top edge to
     * detect taps outside the panel.
     */
    private View mMenuView ;

    /**
     * Video shown on this screen, read from the videoBean extra; while it is null, comments are
     * neither fetched nor posted.
     */
    private UserVideoBean mUserVideoBean;

    /**
     * Created once in initView and refreshed with notifyDataSetChanged after every change to
     * mShowCommentData.
     */
    private MyAdapter mAdapter;// 最新评论
    /**
     * All four must be granted before the recorder opens; goRecording checks and requests this
     * same array under request code 101.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Full comment list shared by the adapter, the item-click handler and both network callbacks;
     * the adapter may show only its first four entries.
     */
    private List<CommentBean> mShowCommentData = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_man_video);
        // Binding must follow setContentView and come before initView, which adds the header and
        // footer to the bound list.
        ButterKnife.bind(this);

        // When true, the re-record button is hidden and the other-user titles are used; it
        // defaults to false.
        boolean  isOther = getIntent().getBooleanExtra("isOther",false);
        // Order matters: initData fills header views that initView creates, and initEvent attaches
        // listeners to them.
        initView(isOther);
        initData(isOther);
        initEvent();
    }

    /**
     * Inflates the header (player, cover, mute icon, praise count, re-record button), the footer
     * (load-more row and comment box) and the reply popup view, then adds the header and footer to
     * the list and sets the adapter.
     */
    private void initView(boolean isOther) {
        View headView = View.inflate(mContext, R.layout.view_richman_video,null);
        mvp_player = headView.findViewById(R.id.mvp_player);
        iv_cover = headView.findViewById(R.id.iv_cover);
        iv_video_voice = headView.findViewById(R.id.iv_video_voice);
        tv_total_praise = headView.findViewById(R.id.tv_total_praise);
        bt_again_record = headView.findViewById(R.id.bt_again_record);
        if (isOther){
            bt_again_record.setVisibility(View.GONE);
            setToolBarTitle("土豪值视频");
        }else {
            setToolBarTitle("我的土豪值视频");
        }
        View footView = View.inflate(mContext,R.layout.view_comment_footer,null);
        ll_load_more = footView.findViewById(R.id.ll_load_more);
        et_comment_content = footView.findViewById(R.id.et_comment_content);
        bt_comment = footView.findViewById(R.id.bt_comment);

        mMenuView = View.inflate(mContext, R.layout.view_popupwindow, null);
        et_message_content = mMenuView.findViewById(R.id.et_message_content);
        bt_send = mMenuView.findViewById(R.id.bt_send);
        popupWindow = new ReplyPopupWindow(mContext, mMenuView);

        // Header and footer are added before the adapter is set, so the list wraps the adapter
        // with both.
        lv_commment_content.addHeaderView(headView);
        lv_commment_content.addFooterView(footView);
        // On the first call mAdapter is null and this branch creates and attaches it; the else
        // branch only refreshes it.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv_commment_content.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The inline player's title and back button are hidden; the title text is still set to
        // match the screen.
        mvp_player.getTitleTextView().setVisibility(View.GONE);
        mvp_player.getTitleTextView().setText(isOther?"土豪值视频":"我的土豪值视频");
        mvp_player.getBackButton().setVisibility(View.GONE);
        //非全屏时也可触摸调节
        mvp_player.setIsTouchWiget(true);
        //不自动旋转
        mvp_player.setRotateViewAuto(false);
        //全屏时不锁定横屏
        mvp_player.setLockLand(false);
        mvp_player.setShowFullAnimation(false);
        //全屏时需要锁屏功能
        mvp_player.setNeedLockFull(true);
        //调整拖动拖影倍数，值越大，需要拖动更多的距离才能滑动指定的时间
        mvp_player.setSeekRatio(1);
        showContentView();
    }

    private void initData(boolean isOther) {
        // Re-record cost in credits, read through SPUtils with "5" as the fallback, so with
        // nothing stored the button reads 重新录制（5积分）.
        String resetScore = SPUtils.getString(mContext,"resetScore","5");
        bt_again_record.setText("重新录制（"+resetScore+"积分）");

        mUserVideoBean = (UserVideoBean) getIntent().getSerializableExtra("videoBean");
        // Without a bean, the cover, the praise count and the comment list stay unset.
        if (mUserVideoBean != null){
            url = mUserVideoBean.getVideoUrl();
            ImageUtils.showImage(mContext,mUserVideoBean.getVideoImg(),iv_cover);
            tv_total_praise.setText("收获"+mUserVideoBean.getTotalZan()+"次赞");
            //根据视频id获取评论
            getDiscoverCommentList(mUserVideoBean.getId());
        }
        // Runs whether or not a bean was found; playback itself is started later by startPlayLogic
        // in onResume.
        mvp_player.setUp(url, cache, null,isOther?"土豪值视频":"我的土豪值视频");
    }

    private void initEvent() {
        bt_again_record.setOnClickListener(this);
        iv_video_voice.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        bt_comment.setOnClickListener(this);
        // setClickable(false) must come after setOnClickListener, because setting a listener makes
        // the view clickable again; the button stays disabled until the footer watcher sees
        // non-blank text.
        bt_comment.setClickable(false);
        bt_send.setOnClickListener(this);
        bt_send.setClickable(false);
        // Enables the send button only while the trimmed text is non-empty; typing only spaces
        // gives length 0 and keeps it disabled with the grey background.
        et_message_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int contentLength = s.toString().trim().length();
                if (contentLength>0){
                    bt_send.setClickable(true);
                    bt_send.setBackgroundResource(R.drawable.button_normal_bg_shape);
                }else {
                    bt_send.setClickable(false);
                    bt_send.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule for the footer comment button: blank or whitespace-only text keeps it
        // disabled.
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int contentLength = s.toString().trim().length();
                if (contentLength>0){
                    bt_comment.setClickable(true);
                    bt_comment.setBackgroundResource(R.drawable.button_normal_bg_shape);
                }else {
                    bt_comment.setClickable(false);
                    bt_comment.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //全屏按钮
        mvp_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvp_player.startWindowFullscreen(RichManVideoActivity.this, true, true);
            }
        });
        mvp_player.setStandardVideoAllCallBack(new MyVideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The cover image stays over the player until the video is prepared.
                iv_cover.setVisibility(View.GONE);
                //开始播放了才能旋转和全屏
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
        //锁屏事件
        mvp_player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {

            }
        });
        //点击回复框以外区域时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down whose y lies above the top of the ll_Reply panel dismisses the
                // popup; the listener returns true, so every touch on this view is consumed.
                int height = mMenuView.findViewById(R.id.ll_Reply).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(y<height){
                        if (popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        //dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Toggling the soft keyboard here hides the keyboard that the item click opened
                // with showKeyboard.
                MyUtils.toggleInput(mContext);//切换软键盘
            }
        });
        //评论的条目点击事件
        lv_commment_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header, so valid rows are 1 to getCount() and the footer at
                // getCount()+1 is excluded. With 6 comments and the load-more row visible,
                // getCount is 4, rows 1 to 4 map to indexes 0 to 3, and position 5 is the footer.
                if (position>0&&position<=mAdapter.getCount()){
                    CommentBean mCommentBean = mShowCommentData.get(position-1);

                    // 如果对话框存在
                    if (popupWindow != null) {
                        et_message_content.setHint("回复"+mCommentBean.getUserName()+":");
                        //参数为（父视图，位置，x偏移，y偏移）
                        popupWindow.showAtLocation(fl_root,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        // The reply target is stored in the popup so the send button can read its
                        // userId later.
                        popupWindow.setReplyDatas(mCommentBean);
                        MyUtils.showKeyboard(mContext);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Mute is set on the shared GSYVideoManager instance, not only on this player view.
            case R.id.iv_video_voice:
                if (isOpenVoice){
                    iv_video_voice.setImageResource(R.drawable.video_voice_open);
                    GSYVideoManager.instance().setNeedMute(false);
                }else {
                    iv_video_voice.setImageResource(R.drawable.video_voice_close);
                    GSYVideoManager.instance().setNeedMute(true);
                }
                isOpenVoice = !isOpenVoice;
                break;
            case R.id.bt_again_record:
                // Asks the server for a credit check with type 2 first; the confirmation dialog
                // appears only if that check succeeds.
                integralCheck(2);
                break;
            case R.id.ll_load_more://加载更多
                // Hiding the row lifts the four-row cap in getCount, so the refresh shows every
                // comment; only getDiscoverCommentList ever makes the row visible again.
                ll_load_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_comment:
                if (mUserVideoBean != null){
                    String videoId = mUserVideoBean.getId();
                    String content = et_comment_content.getText().toString().trim();
                    // Posts a top-level comment, sending toUserId and parentId both as "0".
                    discoverComment(videoId,"0","0",content);
                }
                break;
            case R.id.bt_send:
                String message_content = et_message_content.getText().toString().trim();
                if (TextUtils.isEmpty(message_content)){
                    ToastUtils.showToast(mContext,"请输入内容");
                }else {
                    if (mUserVideoBean != null){
                        if (popupWindow!=null){
                            CommentBean bean = popupWindow.getReplyDatas();
                            // A reply sends the chosen comment's userId as toUserId while parentId
                            // stays "0".
                            discoverComment(mUserVideoBean.getId(),bean.getUserId(),"0",message_content);
                            popupWindow.dismiss();
                        }
                    }
                    if (popupWindow.isShowing()) {//关闭弹窗时已切换过软键盘
                        MyUtils.toggleInput(mContext);//切换软键盘
                    }
                }
                break;
        }
    }

    /**
     * Reads the cost again so the message matches the button; the dialog cannot be cancelled by
     * tapping outside, "继续" leads to goRecording and "取消" does nothing.
     */
    private void againRecordingDialog() {
        String resetScore = SPUtils.getString(mContext,"resetScore","5");
        new AlertDialog(mContext)
                .builder()
                .setCancelable(false)
                .setTitle("重新录制")
                .setMsg("更换土豪验证视频需要消耗"+resetScore+ "积分哦")
                .setPositiveButton("继续",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goRecording();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * EasyPermissions calls this annotated method again once every permission of request 101 is
     * granted, so the recorder opens without another tap.
     */
    @AfterPermissionGranted(101)
    private void goRecording() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            Intent intent = new Intent(mContext, MovieRecordActivity.class);
            // Flag 2 is the same value posted as the type in integralCheck.
            intent.putExtra("flag",2);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "拍摄视频需要访问你的相机、麦克风和读写手机存储", 101, permissions);
        }
    }

    // Some permissions have been granted 用户已经同意该权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override// 用户拒绝授权回调
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission was permanently denied; after an
        // ordinary denial nothing happens and the user can tap again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限要求")
                    .setRationale("这个应用程序没有相应权限可能无法正常工作，打开应用程序设置修改应用程序的权限")
                    .build()
                    .show();
        }
    }

    @Override// 权限申请的结果会通过onRequestPermissionsResult()回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls onPermissionsGranted,
        // onPermissionsDenied or the annotated goRecording.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // All players are released while the screen is in the background; onResume starts playback
        // again from startPlayLogic.
        GSYVideoPlayer.releaseAllVideos();
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Also starts the first playback after onCreate, since initData only sets the player up.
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
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                if (!mvp_player.isIfCurrentIsFullscreen()) {
                    mvp_player.startWindowFullscreen(this, true,true);
                }
            }else{
                if(mvp_player.isIfCurrentIsFullscreen()){
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
            }
        }
    }

    /**
     * 积分校检
     */
    private void integralCheck(int typeFlag) {
        // Posts typeFlag as "type"; the loading dialog stays up from onStart to onFinish.
        RequestParams params = new RequestParams();
        params.addFormDataPart("type",typeFlag);
        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {
                againRecordingDialog();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // Two error codes open the low-credit dialog, "-10000" opens the recorder directly
                // without the confirmation dialog or the permission check, and any other error
                // gets only the base handling.
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {
                    creditsLittleDialog();
                }else if ("-10000".equals(errorCode)) {
                    Intent intent = new Intent(mContext, MovieRecordActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }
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

    //积分不足dialog
    private void creditsLittleDialog() {
        // Offers to open the recharge screen; it cannot be cancelled by tapping outside, and "取消"
        // does nothing.
        new AlertDialog(mContext).builder().setCancelable(false).setMsg("您的积分不足，请先充值", true).setPositiveButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WeChatRechargeActivity.class));
            }
        }).setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    //获取评论的数据列表
    private void getDiscoverCommentList(String videoId) {
        // Requests only page 1 with a page size of 200; no further pages are fetched.
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId",videoId);
        params.addFormDataPart("pageNum",1);
        params.addFormDataPart("pageSize",200);
        OkhttpUtil.post(HttpUrls.DISCOVER_COMMENT_LIST, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {

                DiscoverCommentBean bean = JSON.parseObject(results, DiscoverCommentBean.class);
                if (bean != null){
                    List<CommentBean> items =bean.getItems();
                    // An empty or missing items list leaves the current comments untouched;
                    // otherwise the list is replaced wholesale.
                    if (items!= null && items.size()>0){
                        mShowCommentData.clear();
                        mShowCommentData.addAll(items);
                    }
                    // With more than four comments the load-more row appears and getCount caps the
                    // list at four; with 7 comments, 4 rows are shown plus the row.
                    if (mShowCommentData.size()>4){
                        ll_load_more.setVisibility(View.VISIBLE);
                    }else {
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

    //进行评论
    private void discoverComment(String videoId,String toUserId,String parentId,String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId",videoId);
        params.addFormDataPart("toUserId",toUserId);
        params.addFormDataPart("parentId",parentId);
        params.addFormDataPart("content",content);
        OkhttpUtil.get(HttpUrls.DISCOVER_COMMENT, params, new MyHttpRequestCallback<BaseResponse>(){
            @Override
            protected void onSucceed(String results) {
                // Clearing both boxes fires the text watchers, which disable both buttons again.
                et_comment_content.setText("");
                et_message_content.setText("");
                // The response is parsed as the new comment and appended at the end of the list.
                CommentBean bean = JSON.parseObject(results,CommentBean.class);
                mShowCommentData.add(bean);
                // If the row was hiding comments, hiding it expands the whole list so the appended
                // comment is visible: with 6 comments shown as 4, posting a seventh shows all 7.
                // With four or fewer before posting, the row was already gone and nothing changes.
                if (mShowCommentData.size()>4){
                    if (ll_load_more.getVisibility() == View.VISIBLE)
                        ll_load_more.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(mContext,"评论成功");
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
     * Renders mShowCommentData as one text row per comment, honouring the four-row cap set by the
     * load-more row.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Caps the count at 4 only while the load-more row is visible; once it is hidden,
            // every comment counts.
            int size = mShowCommentData.size();
            if (size>4 && ll_load_more.getVisibility() == View.VISIBLE){
                size = 4;
            }
            return size;
        }
        @Override
        public CommentBean getItem(int position) {
            // Indexes the full list directly; callers handling list positions must subtract one
            // for the header.
            return mShowCommentData.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its cached TextView through the tag, inflating only when
            // there is no view to recycle.
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_discover_comment, null);
                mHolder = new ViewHolder();
                mHolder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            CommentBean bean = mShowCommentData.get(position);
            //用户输入的内容需转义后再拼接到HTML中
            String userName = TextUtils.htmlEncode(bean.getUserName().trim());
            String toUserName = TextUtils.htmlEncode(bean.getToUserName().trim());
            String content = TextUtils.htmlEncode(bean.getContent().trim());
            Spanned showContent;
            // With user "A", no reply target and content "hi", the row shows "A：hi" with "A："
            // bold; with reply target "B" it shows "A回复B：hi" with both names bold.
            if (TextUtils.isEmpty(toUserName)){
                showContent = Html.fromHtml("<b>"+userName+"："+"</b>"+content);
            }else {
                showContent = Html.fromHtml("<b>"+userName+"</b>"+"回复"+"<b>"+toUserName+"：</b>"+content);
            }
            mHolder.tv_content.setText(showContent);
            return convertView;
        }
        /**
         * Caches the row's TextView so recycled views skip findViewById.
         */
        private class ViewHolder {
            public TextView tv_content;
        }
    }
}
