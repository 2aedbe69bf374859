/*
 * Shows one member's video with a like counter, a wheel for picking a wealth tier to rate it, and
 * a comment list with replies. onCreate runs initView, then initData, then initEvent. The views
 * that initView inflates and attaches to the ListView as header, footer and reply popup are what
 * the later two steps fill and wire. mShowCommentData is the shared comment list:
 * getDiscoverCommentList replaces it, discoverComment appends to it, and MyAdapter reads it,
 * showing four rows or all of them depending on whether ll_load_more is visible. The toolbar's
 * right image starts a chain of permission check, points check by request, confirmation dialog,
 * then MovieRecordActivity.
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
import com.galnotro.vimatch.activity.WeChatRechargeActivity;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.CommentBean;
import com.galnotro.vimatch.bean.DiscoverCommentBean;
import com.galnotro.vimatch.bean.RichManBean;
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
 * @description 土豪值
 */

public class RichManActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call. It is the anchor the
     * reply popup is shown against.
     */
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.lv_commment_content)
    ListView lv_commment_content;

    /**
     * Header views are looked up by hand in initView because they live in the inflated header
     * layout, not in the activity layout that ButterKnife binds.
     */
    private VideoPlayer mvp_player;
    private ImageView iv_cover;
    private MyWheelView wv_rich_value;
    private ImageView iv_share;
    private ReminderView rv_hite;
    private TextView tv_zan;
    private WheelView wv_value;
    private Button bt_appraise;

    /**
     * Footer views. ll_load_more's visibility also decides how many rows MyAdapter reports.
     */
    private LinearLayout ll_load_more;
    private EditText et_comment_content;
    private Button bt_comment;

    /**
     * Views inside the reply popup layout (mMenuView), used by bt_send to post a reply to the
     * comment stored in popupWindow.
     */
    private EditText et_message_content;
    private Button bt_send;
    private ReplyPopupWindow popupWindow;

    /**
     * Passed as the cache flag to mvp_player.setUp in initData.
     */
    private boolean cache = true;
    /**
     * isPause is set in onPause and cleared in onResume. isPlay is only ever set to true, in
     * onPrepared. Both gate the rotation handling in onConfigurationChanged.
     */
    private boolean isPause;
    private boolean isPlay;
    private ImageView iv_video_voice;
    private RichManBean mRichManBean;
    /**
     * Stays empty when no RichManBean extra arrived, and is then handed to setUp as is.
     */
    private String url = "";
    /**
     * The single label shown by wv_value. richValue holds the five tier labels for wv_rich_value,
     * whose selected index is sent as the score.
     */
    private List<String> value = new ArrayList<>();
    private List<String> richValue = new ArrayList<>();

    /**
     * Starts false, so the first tap on iv_video_voice mutes playback and shows the closed icon,
     * and the second tap unmutes it.
     */
    private boolean isOpenVoice = false;

    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Root view of the reply popup. Its touch listener dismisses the popup when a press lands
     * above the ll_Reply panel.
     */
    private View mMenuView;

    /**
     * Local copy of the like state and count, seeded from the bean in initData and flipped by
     * praiseVideo on success.
     */
    private boolean isPraise = false;
    private int totalPraise = 0;
    /**
     * Created once in initView and shared by the load-more click, the comment callbacks and the
     * item click handler.
     */
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the binding must happen before
        // initView, which uses lv_commment_content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_man);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("TA的土豪值");
        setRightImageResource(R.drawable.again_recording);
        // Inflated with a null parent, because the ListView adopts it through addHeaderView below.
        View headView = View.inflate(mContext, R.layout.view_rich, null);
        mvp_player = headView.findViewById(R.id.mvp_player);
        iv_cover = headView.findViewById(R.id.iv_cover);
        iv_video_voice = headView.findViewById(R.id.iv_video_voice);
        rv_hite = headView.findViewById(R.id.rv_hite);
        tv_zan = headView.findViewById(R.id.tv_zan);
        iv_share = headView.findViewById(R.id.iv_share);
        wv_value = headView.findViewById(R.id.wv_value);
        wv_rich_value = headView.findViewById(R.id.wv_rich_value);
        bt_appraise = headView.findViewById(R.id.bt_appraise);

        View footView = View.inflate(mContext, R.layout.view_comment_footer, null);
        ll_load_more = footView.findViewById(R.id.ll_load_more);
        et_comment_content = footView.findViewById(R.id.et_comment_content);
        bt_comment = footView.findViewById(R.id.bt_comment);

        mMenuView = View.inflate(mContext, R.layout.view_popupwindow, null);
        et_message_content = mMenuView.findViewById(R.id.et_message_content);
        bt_send = mMenuView.findViewById(R.id.bt_send);
        popupWindow = new ReplyPopupWindow(mContext, mMenuView);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // The header occupies position 0, so item click positions are shifted by one relative to
        // mShowCommentData.
        lv_commment_content.addHeaderView(headView);
        lv_commment_content.addFooterView(footView);
        // mAdapter is always null on this first call, so the adapter is created and attached here.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv_commment_content.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        wv_value.setTypeface(Typeface.DEFAULT);
        wv_rich_value.setTypeface(Typeface.DEFAULT);

        // The title and back button of the embedded player are hidden, so the text set on the next
        // line is not visible in the inline view.
        mvp_player.getTitleTextView().setVisibility(View.GONE);
        mvp_player.getTitleTextView().setText("TA的土豪视频");
        mvp_player.getBackButton().setVisibility(View.GONE);
        // Configures the inline player's touch and fullscreen behaviour. Automatic rotation is off
        // because onConfigurationChanged drives fullscreen itself.
        mvp_player.setIsTouchWiget(true);
        mvp_player.setRotateViewAuto(false);
        mvp_player.setLockLand(false);
        mvp_player.setShowFullAnimation(false);
        mvp_player.setNeedLockFull(true);
        mvp_player.setSeekRatio(1);

        showContentView();
    }

    private void initData() {
        // May be null. Every later use of mRichManBean is null-guarded.
        mRichManBean = (RichManBean) getIntent().getSerializableExtra("richManBean");
        value.add("土豪值");
        wv_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_value.setDividerType(WheelView.DividerType.FILL);
        wv_value.setAdapter(new ArrayWheelAdapter(value, 4));
        wv_value.setCurrentItem(0);
        wv_value.setIsOptions(true);
        wv_value.isCenterLabel(true);
        wv_value.setCyclic(false);

        richValue.add("无产阶级");
        richValue.add("万元户");
        richValue.add("百万富翁");
        richValue.add("千万富翁");
        richValue.add("亿万富翁");
        wv_rich_value.setDividerColor(ContextCompat.getColor(mContext, R.color.line_color));
        wv_rich_value.setDividerType(WheelView.DividerType.FILL);
        wv_rich_value.setAdapter(new ArrayWheelAdapter(richValue, 4));
        // The rating wheel starts on index 2. appraiseVideo sends the wheel index as score, so
        // submitting without scrolling sends 2. The five tiers give a range of 0 to 4.
        wv_rich_value.setCurrentItem(2);
        wv_rich_value.setIsOptions(true);
        wv_rich_value.isCenterLabel(true);
        wv_rich_value.setCyclic(false);
        // Without the extra, the cover, like state and comment fetch are all skipped, and only the
        // player setup below runs.
        if (mRichManBean != null) {
            ImageUtils.showImage(mContext, mRichManBean.getVideoImg(), iv_cover);
            isPraise = mRichManBean.isZan();
            totalPraise = mRichManBean.getTotalZan();
            tv_zan.setText(mRichManBean.getTotalZan() + "赞");
            url = mRichManBean.getVideoUrl();
            // Must run after isPraise is assigned, because it picks the icon from that flag.
            setLikeZan();
            getDiscoverCommentList(mRichManBean.getId());
        }
        // Runs whether or not the bean was present. Playback itself starts from onResume via
        // startPlayLogic.
        mvp_player.setUp(url, cache, null, "TA的颜值视频");

        // The flag key includes the current user ID, so the reminder dialog appears once per user
        // on this device. It is written only when the dialog's button is tapped in
        // showAmityDialog.
        boolean isAppraiseRich = SPUtils.getBoolean(mContext, "isAppraiseRich" + UserInfoUtils.getUserId(BaseApplication.getContext()), false);
        if (!isAppraiseRich) {
            showAmityDialog();
        }
    }

    /**
     * Wires every click target to this activity's onClick, plus text watchers, player callbacks,
     * the popup's touch and dismiss handling, and comment item clicks.
     */
    private void initEvent() {
        iv_video_voice.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        bt_appraise.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        ll_load_more.setOnClickListener(this);
        bt_comment.setOnClickListener(this);
        // setClickable(false) must come after setOnClickListener, because setting a listener makes
        // the view clickable again. The text watchers re-enable these buttons once there is text.
        bt_comment.setClickable(false);
        bt_send.setOnClickListener(this);
        bt_send.setClickable(false);
        et_message_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is measured after trim, so whitespace-only input keeps bt_send
                // disabled and shows the unavailable background.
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
        // Same enable rule for the footer comment button. Clearing the field after a successful
        // post fires this and disables the button again.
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

        // If the bean says the viewer has already liked, the rating button starts disabled, with
        // the same background appraiseVideo applies after a rating.
        if (mRichManBean != null){
            if(mRichManBean.isZan()){
                bt_appraise.setClickable(false);
                bt_appraise.setBackgroundResource(R.drawable.appraise_button_unavail_bg);
            }
        }

        // The player's own fullscreen button is replaced, so fullscreen always goes through
        // startWindowFullscreen with this activity.
        mvp_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvp_player.startWindowFullscreen(RichManActivity.this, true, true);
            }
        });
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
        // A press whose y is above the top of ll_Reply, meaning outside the reply panel, dismisses
        // the popup. Returning true consumes every touch on the root.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.ll_Reply).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        // Each dismissal toggles the soft keyboard, pairing with the showKeyboard call made when
        // the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyUtils.toggleInput(mContext);
            }
        });
        lv_commment_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, and positions above getCount() are the footer.
                // Example: with 4 rows shown, positions 1 to 4 map to list indexes 0 to 3, and
                // position 5 (the footer) is ignored.
                if (position > 0) {
                    if (position <= mAdapter.getCount()) {
                        CommentBean mCommentBean = mShowCommentData.get(position - 1);
                        if (popupWindow != null) {
                            et_message_content.setHint("回复" + mCommentBean.getUserName() + ":");
                            popupWindow.showAtLocation(fl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // The tapped comment is stored on the popup so bt_send can read its
                            // user ID as the reply target.
                            popupWindow.setReplyDatas(mCommentBean);
                            MyUtils.showKeyboard(mContext);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. super.onClick runs first, so base-class click
        // handling still applies.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_video_voice:
                if (isOpenVoice) {
                    iv_video_voice.setImageResource(R.drawable.video_voice_open);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {
                    iv_video_voice.setImageResource(R.drawable.video_voice_close);
                    GSYVideoManager.instance().setNeedMute(true);
                }
                // Flips the flag after the icon and mute state are applied, so each tap alternates
                // between the two branches above.
                isOpenVoice = isOpenVoice ? false : true;
                break;
            case R.id.tv_zan:
                if (mRichManBean != null) {
                    praiseVideo(mRichManBean.getId());
                }
                break;
            case R.id.iv_share:
                if (mRichManBean != null) {
                    ShareUtils.getInstance().share(this, mRichManBean.getNickname(), mRichManBean.getId(), mRichManBean.getVideoImg());
                }
                break;
            // Sends the wheel's current index, 0 to 4, as the rating.
            case R.id.bt_appraise:
                if (mRichManBean != null) {
                    appraiseVideo(mRichManBean.getId(), wv_rich_value.getCurrentItem());
                }
                break;
            // Hiding the link makes MyAdapter.getCount return the full list size, so
            // notifyDataSetChanged reveals every comment.
            case R.id.ll_load_more:
                ll_load_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            // A top-level comment: toUserId and parentId are both sent as "0". The button is only
            // clickable when the trimmed text is non-empty.
            case R.id.bt_comment:
                if (mRichManBean != null) {
                    String videoId = mRichManBean.getId();
                    String content = et_comment_content.getText().toString().trim();
                    discoverComment(videoId, "0", "0", content);
                }
                break;
            case R.id.bt_send:
                // Re-checked here although the watcher disables bt_send on empty input, so an
                // empty reply still only produces a toast and returns.
                String message_content = et_message_content.getText().toString().trim();
                if (TextUtils.isEmpty(message_content)) {
                    ToastUtils.showToast(mContext, "请输入内容");
                    return;
                }
                if (mRichManBean != null) {
                    if (popupWindow != null) {
                        CommentBean bean = popupWindow.getReplyDatas();
                        // The reply target is the user of the comment tapped in the list, and
                        // parentId is "0", the same as a top-level comment.
                        discoverComment(mRichManBean.getId(), bean.getUserId(), "0", message_content);
                        popupWindow.dismiss();
                    }
                }
                if (popupWindow.isShowing()) {//关闭弹窗时已切换过软键盘
                    MyUtils.toggleInput(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightImageClick() {
        integralCheck();
    }

    /**
     * EasyPermissions calls this method again by itself once every permission requested under code
     * 101 is granted, so the flow continues without a second tap.
     */
    @AfterPermissionGranted(101)
    private void integralCheck() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            // The stored sex value picks the request type: "0" sends 2, and anything else,
            // including a missing value, sends 1.
            if ("0".equals(UserInfoUtils.getSex(BaseApplication.getContext()))) {
                integralCheckRequest(2);
            } else {
                integralCheckRequest(1);
            }
        } else {
            EasyPermissions.requestPermissions(this, "拍摄视频需要访问你的相机、麦克风和读写手机存储", 101, permissions);
        }
    }

    /**
     * 重新拍摄前的积分校验
     * 请求参数：type（1:颜值，2:土豪值）
     */
    private void integralCheckRequest(int typeFlag) {
        // On success the cost confirmation dialog is shown. On error, two specific codes lead to
        // the recharge dialog, "-10000" opens recording directly without that confirmation, and
        // any other code is left to the base callback.
        RequestParams params = new RequestParams();
        params.addFormDataPart("type", typeFlag);
        OkhttpUtil.post(HttpUrls.INTEGRAL_CHECK, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                againRecordingDialog(typeFlag);
            }

            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                if ("-1000020028".equals(errorCode) || "-1000020016".equals(errorCode)) {
                    creditsLittleDialog();
                } else if ("-10000".equals(errorCode)) {
                    Intent intent = new Intent(mContext, MovieRecordActivity.class);
                    intent.putExtra("flag", typeFlag);
                    startActivity(intent);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shows on start and hides in onFinish.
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
     * 积分不足时的弹框
     */
    private void creditsLittleDialog() {
        // Not cancelable, so the user must pick one of the two buttons. Only the positive button
        // does anything: it opens WeChatRechargeActivity.
        new AlertDialog(mContext).builder().setCancelable(false)
                .setMsg("您的积分不足，请先充值", true)
                .setPositiveButton("充值", new View.OnClickListener() {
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

    /**
     * 重新录制dialog
     */
    private void againRecordingDialog(int type) {
        // The cost shown in the message comes from SPUtils with a default of "5". It is only
        // displayed and is never sent with any request here.
        String resetScore = SPUtils.getString(mContext, "resetScore", "5");
        // type 1 and any other value select different wording. The same type is forwarded to
        // MovieRecordActivity as the "flag" extra.
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("重新录制")
                .setMsg(type == 1 ? "更换颜值验证视频需要消耗" + resetScore + "积分哦" : "更换土豪验证视频需要消耗" + resetScore + "积分哦")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MovieRecordActivity.class);
                        intent.putExtra("flag", type);
                        startActivity(intent);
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

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings prompt. An ordinary denial does nothing, and
        // the next tap on the right image asks again.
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
        // Forwarding the result to EasyPermissions is what triggers the callbacks above and the
        // annotated integralCheck.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showAmityDialog() {
        // Not cancelable and with a single button, so tapping it is the only way to close the
        // dialog and the only place the per-user flag is written.
        new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示").setMsg("评价他土豪值时请高抬贵手~")
                .setNegativeButton("好的",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.putBoolean(mContext, "isAppraiseRich" + UserInfoUtils.getUserId(BaseApplication.getContext()), true);
                    }
                }).show();
    }


    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it left player fullscreen. In that case the back
        // press is consumed and the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // All players are released on pause, and onResume starts this one again through
        // startPlayLogic.
        GSYVideoPlayer.releaseAllVideos();
    }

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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation changes fullscreen only after playback has been prepared and while the activity
        // is in the foreground. Landscape enters fullscreen unless already there, and portrait
        // leaves it.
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
     * Picks the liked or not-liked icon from isPraise. setBounds is required because
     * setCompoundDrawables uses the drawable's own bounds, which would otherwise be empty and
     * leave the icon invisible.
     */
    private void setLikeZan(){
        Drawable drawable;
        if (isPraise){
            drawable = getResources().getDrawable(R.drawable.rich_man_video_praise_yes);
        }else{
            drawable = getResources().getDrawable(R.drawable.rich_man_video_praise_no);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_zan.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 视频评分
     * 请求参数：id：视频ID；score：所选土豪值档位
     */
    private void appraiseVideo(String id, int score) {
        // score is the selected tier index, 0 to 4.
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        params.addFormDataPart("score", score);
        OkhttpUtil.post(HttpUrls.APPRAISE_VIDEO, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // On success the button is disabled and the reminder view shows a success icon,
                // text and colour.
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
                // Any error also disables the button. Only the one error code checked below shows
                // the failure reminder. Other errors disable the button silently, apart from
                // whatever the base callback does.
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
     * 点赞视频
     * 请求参数：id：视频ID
     */
    private void praiseVideo(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        // The same endpoint serves both like and unlike. The app infers which one happened from
        // its local isPraise flag.
        OkhttpUtil.post(HttpUrls.VIDEO_ZAN, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // The count is adjusted using the old flag before it is flipped. Example: isPraise
                // false and totalPraise 7 gives 8, then the flag becomes true. A second success
                // gives 7 and false again.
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
     * Backing list for MyAdapter. It is replaced wholesale by the fetch and appended to by each
     * posted comment.
     */
    private List<CommentBean> mShowCommentData = new ArrayList<>();

    /**
     * @param videoId 视频ID
     * @description 获取评论列表
     */
    private void getDiscoverCommentList(String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        // A single request for page 1 with up to 200 comments. There is no paging beyond this.
        params.addFormDataPart("pageNum", 1);
        params.addFormDataPart("pageSize", 200);
        OkhttpUtil.post(HttpUrls.DISCOVER_COMMENT_LIST, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                DiscoverCommentBean bean = JSON.parseObject(results, DiscoverCommentBean.class);
                List<CommentBean> items;
                if (bean != null) {
                    items = bean.getItems();
                    // The list is replaced only when the response has items. An empty or null item
                    // list leaves the current comments in place.
                    if (items != null && items.size() > 0) {
                        mShowCommentData.clear();
                        mShowCommentData.addAll(items);
                    }
                    // More than four comments shows the load-more link, which caps the adapter at
                    // four rows. Example: 6 comments means the link is visible and 4 rows are
                    // shown.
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
     * @description 评论
     */
    private void discoverComment(String videoId, String toUserId, String parentId, String content) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("videoId", videoId);
        params.addFormDataPart("toUserId", toUserId);
        params.addFormDataPart("parentId", parentId);
        params.addFormDataPart("content", content);
        // Sent with GET, unlike the other calls here, which use POST.
        OkhttpUtil.get(HttpUrls.DISCOVER_COMMENT, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // Clearing both fields fires their text watchers, which disable the send and
                // comment buttons again.
                et_comment_content.setText("");
                et_message_content.setText("");
                // The response body is parsed as the newly created comment and appended, so it
                // appears at the end of the list.
                CommentBean bean = JSON.parseObject(results, CommentBean.class);
                mShowCommentData.add(bean);
                // When the list was being truncated, the link is hidden so the new last comment
                // becomes visible. Example: 6 comments with 4 shown, a new one makes 7, the link
                // is hidden, and all 7 are shown.
                if (mShowCommentData.size() > 4) {
                    if (ll_load_more.getVisibility() == View.VISIBLE)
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
     * Rows come straight from mShowCommentData by index. getCount alone decides how many are
     * visible, so the first four always show when the list is truncated.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = mShowCommentData.size();
            // Example: 10 comments with the link visible gives 4. With the link gone it gives 10.
            // Lists of 4 or fewer are never capped.
            if (size > 4) {
                if (ll_load_more.getVisibility() == View.VISIBLE) {
                    size = 4;
                }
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
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a row is first inflated.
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
            String userName = bean.getUserName().trim();
            String toUserName = bean.getToUserName().trim();
            String content = bean.getContent().trim();
            Spanned showContent;
            // user text is escaped so it cannot inject markup
            if (TextUtils.isEmpty(toUserName)) {
                showContent = Html.fromHtml("<b>" + TextUtils.htmlEncode(userName) + "：</b>" + TextUtils.htmlEncode(content));
            } else {
                showContent = Html.fromHtml("<b>" + TextUtils.htmlEncode(userName) + "</b>回复<b>" + TextUtils.htmlEncode(toUserName) + "：</b>" + TextUtils.htmlEncode(content));
            }
            mHolder.tv_content.setText(showContent);
            return convertView;
        }
    }

    /**
     * Caches the one TextView of a comment row for reuse by getView.
     */
    private class ViewHolder {
        public TextView tv_content;
    }
}
