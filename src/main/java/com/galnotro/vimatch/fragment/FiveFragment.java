/*
 * Shows the stored user's profile summary and sends four menu rows to their screens. BaseFragment
 * drives the hooks: initView sets the title, initData fills the header from UserInfoUtils, and
 * initEvent registers the fragment itself as click listener for the rows. onClick then maps the
 * clicked row id to an activity. showUserInfo runs again on each resume once the views are ready,
 * so the header always shows whatever is currently stored.
 */
package com.galnotro.vimatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.CreditsActivity;
import com.galnotro.vimatch.activity.PersonalDetalisActivity;
import com.galnotro.vimatch.activity.PhotoAlbumActivity;
import com.galnotro.vimatch.activity.SettingActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseFragment;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.RoundImageView;

/**
 * 我的
 */
public class FiveFragment extends BaseFragment {

    @BindView(R.id.iv_head_portrait)
    RoundImageView iv_head_portrait;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_beautiful)
    TextView tv_beautiful;
    @BindView(R.id.tv_rich)
    TextView tv_rich;
    @BindView(R.id.rl_personal_details)
    RelativeLayout rl_personal_details;
    @BindView(R.id.rl_photo_album)
    RelativeLayout rl_photo_album;
    @BindView(R.id.rl_credits)
    RelativeLayout rl_credits;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;

    @Override
    protected int setContentView() {
        return R.layout.fragment_five;
    }

    @Override
    protected void initView() {
        tv_title.setText("我的");
    }

    @Override
    protected void initData() {
        showUserInfo();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rl_personal_details.setOnClickListener(this);
        rl_photo_album.setOnClickListener(this);
        rl_credits.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Only marks the content as shown, and only when views exist and the page is visible;
        // nothing is fetched here, so no load-once flag is needed.
        if (isPrepared && isVisible) {
            showContentView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showUserInfo writes to the bound views, so it is skipped until isPrepared says they
        // exist.
        if (isPrepared) {
            showUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not matched by any case fall through and do nothing in this method.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_personal_details:
                startActivity(new Intent(mContext, PersonalDetalisActivity.class));
                break;
            case R.id.rl_photo_album:
                startActivity(new Intent(mContext, PhotoAlbumActivity.class));
                break;
            case R.id.rl_credits:
                startActivity(new Intent(mContext, CreditsActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    /**
     * 头像、昵称、颜值、土豪值（男性才显示）
     */
    public void showUserInfo() {
        // Every value is read again from UserInfoUtils on each call; the fragment caches none of
        // them.
        Context context = BaseApplication.getContext();
        ImageUtils.showImage(mContext, UserInfoUtils.getHeadImg(context), iv_head_portrait);
        tv_nickname.setText(UserInfoUtils.getNickName(context));
        String faceScore = UserInfoUtils.getFaceScore(context);
        // A null or empty score shows the fallback text; otherwise the unit is appended, so "80"
        // becomes "颜值:80分".
        tv_beautiful.setText("颜值:" + (TextUtils.isEmpty(faceScore) ? "未知" : faceScore + "分"));
        // The raw stored value is formatted by MyUtils.getTyrantValue before display.
        tv_rich.setText("土豪值:" + MyUtils.getTyrantValue(UserInfoUtils.getTyrantValue(context)));
        // The row is visible only when the stored sex equals the string "0"; any other value,
        // including null, hides it, and calling equals on the literal avoids a null dereference.
        tv_rich.setVisibility("0".equals(UserInfoUtils.getSex(context)) ? View.VISIBLE : View.GONE);
    }
}
