/*
 * Shows one user's face-score video with a 0.0 to 10.0 score wheel, a like toggle, sharing, and a
 * comment list with replies, and lets the viewer re-record their own video after a points check.
 * The header view (player, like count, score picker) and the footer view (load-more row, comment
 * box) wrap a ListView whose adapter reads mShowCommentData. Data arrives as a serialized
 * BeautifulBean in the intent and is refreshed from the server by the comment-list request.
 * Network calls post through OkhttpUtil and update shared fields such as isPraise, totalPraise and
 * mShowCommentData from their success callbacks. The player restarts in onResume, loops on
 * completion and is released in onPause and onDestroy.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.BeautifulBean;
import com.galnotro.vimatch.bean.CommentBean;
import com.galnotro.vimatch.bean.DiscoverCommentBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.other.MyVideoListener;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.ShareUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.ReminderView;
import com.galnotro.vimatch.widget.ReplyPopupWindow;
import com.galnotro.vimatch.widget.VideoPlayer;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.galnotro.vimatch.widget.pickerview.ArrayWheelAdapter;
import com.galnotro.vimatch.widget.pickerview.MyWheelView;
import com.galnotro.vimatch.widget.pickerview.WheelView;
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
 * Also implements the EasyPermissions callbacks because re-recording needs camera, audio and
 * storage permissions before the points check runs.
 */
public class AppraiseBeautifulActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * True between onPause and onResume; onConfigurationChanged reads it so a paused player is
     * never sent to fullscreen.
     */
    private boolean isPause;
    /**
     * Set once the player reports onPrepared and never cleared, so rotation only affects
     * fullscreen after the video has loaded at least once.
     */
    private boolean isPlay;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    private VideoPlayer mvp_player;
    private ImageView iv_cover;
    private ImageView iv_video_voice;
    private ReminderView rv_hite;
    private TextView tv_zan;
    private ImageView iv_share;
    private WheelView wv_value;
    private MyWheelView wv_beautiful_value;
    private Button bt_appraise;
    private LinearLayout ll_load_more;
    private Button bt_comment;
    private EditText et_comment_content;
    private EditText et_message_content;
    private Button bt_send;
    private MyAdapter mAdapter;
    @BindView(R.id.lv_commment_content)
    ListView lv_commment_content;
    private View mMenuView;
    /**
     * Passed as the cache flag to mvp_player.setUp together with url; url stays empty when the
     * intent carries no BeautifulBean.
     */
    private boolean cache = true;
    private String url = "";
    private BeautifulBean mBeautifulBean;
    /**
     * Single label shown in the left wheel; initData adds exactly one entry.
     */
    private List<String> value = new ArrayList<>();
    /**
     * The 101 selectable scores; the selected entry is sent as the score string in appraiseVideo.
     */
    private List<Float> beautifulValue = new ArrayList<>();
    private boolean isOpenVoice = false;
    /**
     * All four must be granted before integralCheck moves on to the points request.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Holds the comment being replied to between the list item click and the send button tap.
     */
    private ReplyPopupWindow popupWindow;
    /**
     * Local like state, seeded from the bean and flipped on each successful like request;
     * setLikeZan and praiseVideo both depend on it.
     */
    private boolean isPraise = false;
    /**
     * Like count shown in tv_zan; praiseVideo adjusts it by one rather than refetching it.
     */
    private int totalPraise = 0;
    /**
     * Backing list for MyAdapter; list positions are offset by one from this list because of the
     * header view.
     */
    private List<CommentBean> mShowCommentData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_beautiful);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    /**
     * Looks up header, footer and popup child views by hand, since they are inflated separately
     * and are not covered by ButterKnife binding.
     */
    private void initView() {
        setToolBarTitle("TA的颜值");
        setRightImageResource(R.drawable.again_recording);

        // The header holds the player, cover image, like count, share icon and both wheels; it
        // becomes list position 0.
        View headView = View.inflate(mContext, R.layout.view_appraise_beautiful, null);
        mvp_player = headView.findViewById(R.id.mvp_player);
        iv_cover = headView.findViewById(R.id.iv_cover);
        iv_video_voice = headView.findViewById(R.id.iv_video_voice);
        rv_hite = headView.findViewById(R.id.rv_hite);
        tv_zan = headView.findViewById(R.id.tv_zan);
        iv_share = headView.findViewById(R.id.iv_share);
        wv_value = headView.findViewById(R.id.wv_value);
        wv_beautiful_value = headView.findViewById(R.id.wv_beautiful_value);
        bt_appraise = headView.findViewById(R.id.bt_appraise);

        // The footer holds the load-more row and the top-level comment box; it sits after the last
        // shown comment.
        View footView = View.inflate(mContext, R.layout.view_comment_footer, null);
        ll_load_more = footView.findViewById(R.id.ll_load_more);
        et_comment_content = footView.findViewById(R.id.et_comment_content);
        bt_comment = footView.findViewById(R.id.bt_comment);

        // Popup layout for replying to a specific comment; its send button and text field are
        // wired in initEvent.
        mMenuView = View.inflate(mContext, R.layout.view_popupwindow, null);
        et_message_content = mMenuView.findViewById(R.id.et_message_content);
        bt_send = mMenuView.findViewById(R.id.bt_send);
        popupWindow = new ReplyPopupWindow(mContext, mMenuView);

        // Header and footer are added before setAdapter so the ListView wraps the adapter with
        // them.
        lv_commment_content.addHeaderView(headView);
        lv_commment_content.addFooterView(footView);

        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv_commment_content.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        wv_value.setTypeface(Typeface.DEFAULT);
        wv_beautiful_value.setTypeface(Typeface.DEFAULT);


        // Hides the player's own title, back, fullscreen and start controls; playback is started
        // from code in onResume and on completion.
        mvp_player.getTitleTextView().setVisibility(View.GONE);
        mvp_player.getTitleTextView().setText("TA的颜值视频");
        mvp_player.getBackButton().setVisibility(View.GONE);
        mvp_player.getFullscreenButton().setVisibility(View.GONE);
        mvp_player.getStartButton().setVisibility(View.GONE);
        mvp_player.setIsTouchWiget(true);
        mvp_player.setRotateViewAuto(false);
        mvp_player.setLockLand(false);
        mvp_player.setShowFullAnimation(false);
        mvp_player.setNeedLockFull(true);
        mvp_player.setSeekRatio(1);

        showContentView();

    }

    /**
     * Reads the intent bean, fills both wheels, shows the cover and like state, requests the
     * comment list and prepares the player; without a bean the player is set up with an empty url
     * and no comments are fetched.
     */
    private void initData() {
        mBeautifulBean = (BeautifulBean) getIntent().getSerializableExtra("beautifulBean");
        value.add("颜值");

        wv_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_value.setDividerType(WheelView.DividerType.FILL);
        wv_value.setAdapter(new ArrayWheelAdapter(value, 4));
        wv_value.setCurrentItem(0);
        wv_value.setIsOptions(true);
        wv_value.isCenterLabel(true);
        wv_value.setCyclic(false);

        // Scores from 0.0 to 10.0 in steps of 0.1
        for (float i = 0; i <= 100; i++) {
            // Dividing the float counter by 10 gives values such as 0.0, 3.7 and 10.0, 101 entries
            // in total.
            beautifulValue.add(i / 10);
        }
        wv_beautiful_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_beautiful_value.setDividerType(WheelView.DividerType.FILL);
        wv_beautiful_value.setAdapter(new ArrayWheelAdapter(beautifulValue, 4));
        // 101 / 2 = 50 in integer division, so the wheel starts at 5.0.
        wv_beautiful_value.setCurrentItem((beautifulValue.size() / 2));
        wv_beautiful_value.setIsOptions(true);
        wv_beautiful_value.isCenterLabel(true);
        wv_beautiful_value.setCyclic(false);

        // Everything that needs the bean is guarded; a missing extra leaves the counters at false
        // and 0.
        if (mBeautifulBean != null) {
            ImageUtils.showImage(mContext, mBeautifulBean.getVideoImg(), iv_cover);
            isPraise = mBeautifulBean.isZan();
            totalPraise = mBeautifulBean.getTotalZan();
            tv_zan.setText(mBeautifulBean.getTotalZan() + "赞");
            url = mBeautifulBean.getVideoUrl();

            // Must follow the assignment of isPraise so the correct like icon is drawn.
            setLikeZan();

            getDiscoverCommentList(mBeautifulBean.getId());
        }

        // Only prepares the source; actual playback starts from startPlayLogic in onResume, which
        // runs after onCreate.
        mvp_player.setUp(url, cache, null, "TA的颜值视频");

        // The reminder dialog is tracked per user by appending the user id to the preference key,
        // so each account sees it once.
        boolean isAppraiseBeautiful = SPUtils.getBoolean(mContext, "isAppraiseBeautiful" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
        if (!isAppraiseBeautiful) {
            showAmityDialog();
        }
    }

    /**
     * Wires clicks, enables the send and comment buttons only for non-blank text, configures
     * player callbacks and the reply popup.
     */
    private void initEvent() {
        iv_video_voice.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        bt_appraise.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        bt_comment.setOnClickListener(this);
        // Both submit buttons start unclickable; the text watchers below switch them on once the
        // trimmed text is non-empty.
        bt_comment.setClickable(false);
        bt_send.setOnClickListener(this);
        bt_send.setClickable(false);

        et_message_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input keeps the button disabled with the inactive
                // background.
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

        // A bean already marked as liked starts with the score button disabled, using the same
        // look as after a score is submitted.
        if (mBeautifulBean != null) {
            if (mBeautifulBean.isZan()) {
                bt_appraise.setClickable(false);
                bt_appraise.setBackgroundResource(R.drawable.appraise_button_unavail_bg);
            }
        }

        // The visible fullscreen button is hidden in initView, so this listener only fires if the
        // player makes it visible again.
        mvp_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvp_player.startWindowFullscreen(AppraiseBeautifulActivity.this, true, true);
            }
        });

        // onPrepared hides the cover image once frames are available, and onAutoComplete restarts
        // playback so the video loops.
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

        // Treats the popup's full-screen root as a scrim: a press above the reply panel's top edge
        // closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // getTop is measured in the root's coordinates, the same space as event.getY on
                // the root, so the two are comparable.
                int height = mMenuView.findViewById(R.id.ll_Reply).getTop();
                int y = (int) event.getY();

                // A touch above the reply panel closes the popup
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
                // Always consumes the touch, so touches on the scrim never reach views behind the
                // popup.
                return true;
            }
        });

        // Dismissing the popup toggles the soft keyboard, pairing with the showKeyboard call made
        // when it opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyUtils.toggleInput(mContext);
            }
        });

        // Opens the reply popup for a tapped comment, putting the author's name in the hint and
        // storing the comment for the send button.
        lv_commment_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view
                if (position > 0) {
                    // Positions run from 1 to getCount for comments; getCount + 1 is the footer
                    // and is skipped here.
                    if (position <= mAdapter.getCount()) {
                        // Subtracts one for the header; with 4 comments shown, position 3 maps to
                        // mShowCommentData index 2.
                        CommentBean mCommentBean = mShowCommentData.get(position - 1);
                        if (popupWindow != null) {
                            et_message_content.setHint("回复" + mCommentBean.getUserName() + ":");
                            popupWindow.showAtLocation(fl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            popupWindow.setReplyDatas(mCommentBean);
                            MyUtils.showKeyboard(mContext);
                        }
                    }
                }
            }
        });

    }

    /**
     * Routes every registered click; each action that needs the bean does nothing when it is null.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // isOpenVoice starts false, so the first tap mutes and sets the flag true, and the
            // next tap unmutes and clears it.
            case R.id.iv_video_voice:
                if (isOpenVoice) {
                    iv_video_voice.setImageResource(R.drawable.video_voice_open);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {
                    iv_video_voice.setImageResource(R.drawable.video_voice_close);
                    GSYVideoManager.instance().setNeedMute(true);
                }
                isOpenVoice = !isOpenVoice;
                break;
            case R.id.tv_zan:
                if (mBeautifulBean != null) {
                    praiseVideo(mBeautifulBean.getId());
                }
                break;
            case R.id.iv_share:
                if (mBeautifulBean != null) {
                    ShareUtils.getInstance().share(AppraiseBeautifulActivity.this, mBeautifulBean.getNickname(), mBeautifulBean.getId(), mBeautifulBean.getVideoImg());
                }
                break;
            case R.id.bt_appraise:
                if (mBeautifulBean != null) {
                    // Sends the Float shown at the wheel's current index, e.g. index 50 sends
                    // "5.0".
                    appraiseVideo(mBeautifulBean.getId(), beautifulValue.get(wv_beautiful_value.getCurrentItem()).toString());
                }
                break;
            // Hiding the row is what expands the list: MyAdapter.getCount stops capping at four
            // once the row is GONE.
            case R.id.ll_load_more:
                ll_load_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_comment:
                if (mBeautifulBean != null) {
                    String videoId = mBeautifulBean.getId();
                    // "0" for both target user and parent marks a top-level comment rather than a
                    // reply.
                    String toUserId = "0";
                    String parentId = "0";
                    String content = et_comment_content.getText().toString().trim();
                    discoverComment(videoId, toUserId, parentId, content);
                }
                break;
            // Replies carry the replied-to comment's user id as the target but still send "0" as
            // the parent id.
            case R.id.bt_send:
                String message_content = et_message_content.getText().toString().trim();
                if (TextUtils.isEmpty(message_content)) {
                    ToastUtils.showToast(mContext, "请输入内容");
                    return;
                }
                if (mBeautifulBean != null && popupWindow != null) {
                    CommentBean bean = popupWindow.getReplyDatas();
                    discoverComment(mBeautifulBean.getId(), bean.getUserId(), "0", message_content);
                    popupWindow.dismiss();
                }
                if (popupWindow.isShowing()) {//关闭弹窗时已切换过软键盘
                    MyUtils.toggleInput(mContext);
                }
                break;
        }
    }

    /**
     * The toolbar's right image starts the re-record flow, gated by permissions and then the
     * points check.
     */
    @Override
    protected void rightImageClick() {
        integralCheck();
    }

    /**
     * EasyPermissions calls this again after request code 101 is fully granted, so the points
     * request runs without a second tap.
     */
    @AfterPermissionGranted(101)
    private void integralCheck() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            integralCheckRequest();
        } else {
            EasyPermissions.requestPermissions(this, "拍摄视频需要访问你的相机、麦克风和读写手机存储", 101, permissions);
        }
    }

    /**
     * Asks the server whether re-recording is allowed; success shows the cost dialog, and specific
     * error codes either offer a recharge or open the recorder directly.
     */
    private void integralCheckRequest() {
        RequestParams params = new RequestParams();
        // The request type is sent as the integer 1.
        params.addFormDataPart("type", 1);
        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                againRecordingDialog();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // These two codes show the recharge prompt; the "-10000" code below skips the
                // dialog and opens the recorder immediately; other codes only get the base error
                // handling.
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {//积分不足
                    creditsLittleDialog();
                } else if ("-10000".equals(errorCode)) {
                    startActivity(new Intent(mContext, MovieRecordActivity.class));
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

    /**
     * Non-cancelable prompt whose positive button opens the recharge screen; the negative button
     * only closes it.
     */
    private void creditsLittleDialog() {
        new AlertDialog(mContext).builder().setCancelable(false).setMsg("您的积分不足，请先充值", true)
                .setPositiveButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到充值页面
                        startActivity(new Intent(mContext, WeChatRechargeActivity.class));
                    }
                }).setNegativeButton("取消", ContextCompat.getColor(mContext, R.color.text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Shows the cost stored in preferences, falling back to "5" when no value was saved, before
     * opening the recorder.
     */
    private void againRecordingDialog() {
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("重新录制").setMsg("更换颜值验证视频需要消耗" + resetScore + "积分哦").setPositiveButton("继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MovieRecordActivity.class));
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * When any permission is permanently denied, sends the user to the system app settings since
     * the runtime prompt can no longer appear.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The preference is written only when the button is tapped; the dialog cannot be cancelled
     * otherwise, so closing it always marks it seen.
     */
    private void showAmityDialog() {
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示")
                .setMsg("评价TA颜值时请手下留情~")
                .setNegativeButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.putBoolean(mContext, "isAppraiseBeautiful" + UserInfoUtils.getUserId(BaseApplication.getContext()), true);
                    }
                }).show();
    }

    /**
     * Back first leaves a fullscreen player window; only when none is showing does the activity
     * close.
     */
    @Override
    public void onBackPressed() {
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases every player instance so audio stops while the activity is hidden; onResume
     * rebuilds playback from the stored url.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Starts playback on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        mvp_player.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Follows device rotation: landscape opens the player fullscreen and portrait leaves it, but
     * only once the video has prepared and the activity is not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
     * Picks the filled or empty like icon from isPraise and places it left of the count text.
     */
    private void setLikeZan() {
        Drawable drawable;
        if (isPraise) {
            drawable = getResources().getDrawable(R.drawable.beautiful_praise_yes);
        } else {
            drawable = getResources().getDrawable(R.drawable.beautiful_praise_no);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
        // minimum size is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_zan.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Submits a score for the video; on success and on error alike the score button is disabled,
     * and a reminder banner shows success or one specific failure code.
     */
    private void appraiseVideo(String id, String score) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        params.addFormDataPart("score", score);
        OkhttpUtil.post(HttpUrls.APPRAISE_VIDEO, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // Disabling here stops a second score for the same video within this screen.
                bt_appraise.setClickable(false);
                bt_appraise.setBackgroundResource(R.drawable.appraise_button_unavail_bg);
                rv_hite.setReminderSrc(R.drawable.graded_success);
                rv_hite.setReminderText("评分成功");
                rv_hite.setReminderBackgroundColor(ContextCompat.getColor(mContext, R.color.appraise_success_color));
                rv_hite.show();
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // The button stays disabled after any error; only code "-1000020030" also shows
                // the failure banner.
                bt_appraise.setClickable(false);
                bt_appraise.setBackgroundResource(R.drawable.appraise_button_unavail_bg);
                if ("-1000020030".equals(errorCode)) {
                    rv_hite.setReminderSrc(R.drawable.graded_falied);
                    rv_hite.setReminderText("请再接再厉吧！");
                    rv_hite.setReminderBackgroundColor(ContextCompat.getColor(mContext, R.color.appraise_falied_color));
                    rv_hite.show();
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

    /**
     * The same endpoint is used to like and to unlike; the local state is flipped only after the
     * server answers with success.
     */
    private void praiseVideo(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        OkhttpUtil.post(HttpUrls.VIDEO_ZAN, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Example: 12 likes and not yet liked becomes 13 and liked; tapping again returns
                // to 12 and not liked.
                totalPraise = isPraise ? totalPraise - 1 : totalPraise + 1;
                isPraise = !isPraise;
                setLikeZan();
                tv_zan.setText(totalPraise + "赞");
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
     * Fetches up to 200 comments in a single page and decides whether the load-more row is needed.
     */
    private void getDiscoverCommentList(String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        params.addFormDataPart("pageNum", 1);
        params.addFormDataPart("pageSize", 200);
        OkhttpUtil.post(HttpUrls.DISCOVER_COMMENT_LIST, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                DiscoverCommentBean bean = JSON.parseObject(results, DiscoverCommentBean.class);
                if (bean != null) {
                    List<CommentBean> items = bean.getItems();
                    // An empty or missing item list leaves the existing comments in place instead
                    // of clearing them.
                    if (items != null && items.size() > 0) {
                        mShowCommentData.clear();
                        mShowCommentData.addAll(items);
                    }

                    // More than four comments shows the load-more row, which makes getCount cap
                    // the list at four; example: 7 comments show 4 until the row is tapped.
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
     * Posts a comment or reply and appends the returned comment locally instead of refetching the
     * list.
     */
    private void discoverComment(String videoId, String toUserId, String parentId, String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        params.addFormDataPart("toUserId", toUserId);
        params.addFormDataPart("parentId", parentId);
        params.addFormDataPart("content", content);
        OkhttpUtil.get(HttpUrls.DISCOVER_COMMENT, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                et_comment_content.setText("");
                et_message_content.setText("");
                CommentBean bean = JSON.parseObject(results, CommentBean.class);
                // The server response is parsed as the new CommentBean, so the list shows it
                // without another request.
                mShowCommentData.add(bean);
                // Hiding the row with more than four comments makes getCount return the full size,
                // so the new comment at the end is visible.
                if (mShowCommentData.size() > 4) {
                    if (ll_load_more.getVisibility() == View.VISIBLE) {
                        ll_load_more.setVisibility(View.GONE);
                    }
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
     * Supplies the comment rows between header and footer; its count depends on the load-more
     * row's visibility.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Example: 9 comments with the load-more row visible returns 4; with the row hidden
         * returns 9; 3 comments always returns 3.
         */
        @Override
        public int getCount() {
            int size = mShowCommentData.size();
            // Only the first four comments are shown until "load more" is tapped
            if (size > 4) {
                if (ll_load_more.getVisibility() == View.VISIBLE) {
                    size = 4;
                }
            }
            return size;
        }

        /**
         * Positions here are adapter positions, already without the header offset.
         */
        @Override
        public CommentBean getItem(int position) {
            return mShowCommentData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the ViewHolder tag and builds one formatted line per comment.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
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

            // Names and content are HTML-escaped before being wrapped in tags, so characters such
            // as < in user text show literally instead of being parsed by Html.fromHtml.
            String userName = TextUtils.htmlEncode(bean.getUserName().trim());
            String toUserName = TextUtils.htmlEncode(bean.getToUserName().trim());
            String content = TextUtils.htmlEncode(bean.getContent().trim());
            Spanned showContent;
            // An empty reply-to name gives "name：content"; otherwise both names are bold with the
            // reply marker between them.
            if (TextUtils.isEmpty(toUserName)) {
                showContent = Html.fromHtml("<b>" + userName + "：" + "</b>" + content);
            } else {
                showContent = Html.fromHtml("<b>" + userName + "</b>" + "回复" + "<b>" + toUserName + "：" + "</b>" + content);
            }
            mHolder.tv_content.setText(showContent);

            return convertView;
        }
    }

    /**
     * Caches the row's text view so getView avoids a findViewById on recycled rows.
     */
    private class ViewHolder {
        public TextView tv_content;

    }

}
