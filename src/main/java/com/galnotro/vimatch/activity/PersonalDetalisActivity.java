/*
 * Shows the signed-in user's profile (head image, nickname, gender, region, birthday,
 * constellation) from the values stored through UserInfoUtils, and sends each row tap to an editor
 * screen, a date picker, a toast or a server lookup. The nickname, gender and region editors are
 * started for a result, and onActivityResult writes the returned text straight into the matching
 * label. A birthday change goes through onDateSet, which rejects ages under 18, posts the new date
 * and, once the server accepts it, stores the returned token and the birthday before updating the
 * labels. Head-image changes arrive as an EventBus event rather than as an activity result.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.bean.UserVideoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.RoundImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onDateSet is the picker callback for birthdateDialog. onClick overrides BaseActivity's handler,
 * so initEvent can pass this activity as the click listener for every row.
 */
public class PersonalDetalisActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * ButterKnife.bind in onCreate fills these fields. The rl_ rows are click targets and the tv_
     * views show the current values.
     */
    @BindView(R.id.rl_head_portrait)
    RelativeLayout rl_head_portrait;
    @BindView(R.id.iv_head_portrait)
    RoundImageView iv_head_portrait;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.rl_region)
    RelativeLayout rl_region;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.rl_appearance)
    RelativeLayout rl_appearance;
    @BindView(R.id.rl_tyrant)
    RelativeLayout rl_tyrant;
    /**
     * Shown only when the stored sex value is "0"; see initData.
     */
    @BindView(R.id.ll_tyrant)
    LinearLayout ll_tyrant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detalis);
        // Binding must come before initView, initData and initEvent, because all three use the
        // bound fields, which are null until this call.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, and EventBus throws if a
        // subscriber registers twice, so the check keeps later resumes from failing.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscription alive while the activity is paused, so a
        // head-image change made on another screen is still received.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery runs this on the UI thread so it can touch the ImageView. The event only
     * signals a change: the image is reloaded from stored user info, not taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.isUpdateHeadImg()) {
                ImageUtils.showImage(mContext, UserInfoUtils.getHeadImg(BaseApplication.getContext()), iv_head_portrait);
            }
        }
    }

    private void initView() {
        setToolBarTitle("个人信息");
    }

    private void initData() {
        // Every value comes from stored user info when the screen is created. Later edits reach
        // the labels only through onActivityResult, onDateSet or the EventBus event.
        ImageUtils.showImage(mContext, UserInfoUtils.getHeadImg(BaseApplication.getContext()), iv_head_portrait);
        tv_nickname.setText(UserInfoUtils.getNickName(BaseApplication.getContext()));
        // A sex value of "0" picks the first label and shows ll_tyrant. Any other value, including
        // null, picks the second label and hides ll_tyrant with INVISIBLE, which keeps its layout
        // space.
        tv_gender.setText("0".equals(UserInfoUtils.getSex(BaseApplication.getContext())) ?
                "男" : "女");
        ll_tyrant.setVisibility("0".equals(UserInfoUtils.getSex(BaseApplication.getContext())) ?
                View.VISIBLE : View.INVISIBLE);
        // A null or empty stored address shows a placeholder text instead of a blank row.
        tv_region.setText(TextUtils.isEmpty(UserInfoUtils.getAddressDetail(BaseApplication.getContext())) ?
                "未知" : UserInfoUtils.getAddressDetail(BaseApplication.getContext()));
        tv_birthday.setText(UserInfoUtils.getBirthday(BaseApplication.getContext()));
        // The constellation label is derived from the stored birthday string, not stored on its
        // own.
        tv_constellation.setText(MyUtils.getConstellation(UserInfoUtils.getBirthday(BaseApplication.getContext())));

        showContentView();
    }

    private void initEvent() {
        rl_head_portrait.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        // The gender row has no bound field, so it is looked up by id.
        findViewById(R.id.rl_gender).setOnClickListener(this);
        rl_region.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_constellation.setOnClickListener(this);
        rl_appearance.setOnClickListener(this);
        rl_tyrant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, before the row-specific handling
        // below.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_head_portrait:
                intent = new Intent(mContext, HeadPortraitActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_nickname:
                intent = new Intent(mContext, NicknameActivity.class);
                intent.putExtra("nickname", tv_nickname.getText().toString().trim());
                // Request codes 12, 13 and 14 must match the checks in onActivityResult. The
                // current label text is passed along so the editor can start from it.
                startActivityForResult(intent, 12);
                break;
            case R.id.rl_gender:
                intent = new Intent(mContext, GenderActivity.class);
                intent.putExtra("gender", tv_gender.getText().toString().trim());
                startActivityForResult(intent, 13);
                break;
            case R.id.rl_region:
                intent = new Intent(mContext, AddressActivity.class);
                startActivityForResult(intent, 14);
                break;
            case R.id.rl_birthday:
                // The birthday label text seeds the picker's starting date.
                birthdateDialog(tv_birthday.getText().toString().trim());
                break;
            case R.id.rl_constellation:
                ToastUtils.showToast(mContext, tv_constellation.getText().toString().trim());
                break;
            case R.id.rl_appearance:
                // The same lookup serves both video rows; the flag picks which video is opened.
                getVideoData(true);
                break;
            case R.id.rl_tyrant:
                getVideoData(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors and results with no data leave the labels as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12 && data != null) {
                String newNickname = data.getStringExtra("newNickname");
                tv_nickname.setText(newNickname);
            } else if (requestCode == 13 && data != null) {
                String newGender = data.getStringExtra("newGender");
                tv_gender.setText(newGender);
            } else if (requestCode == 14 && data != null) {
                String newAddress = data.getStringExtra("newAddress");
                tv_region.setText(newAddress);
            }
        }
    }

    /**
     * Parses ymd as "yyyy-MM-dd". If it does not parse, for example when it is empty, date stays
     * null and the picker opens on today. For "1995-03-08" the picker opens on year 1995, month
     * index 2 and day 8, because Calendar months start at 0, as the picker's do.
     */
    private void birthdateDialog(String ymd) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(ymd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar now = Calendar.getInstance();
        if (date != null) {
            now.setTime(date);
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.showYearPickerFirst(true);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear starts at 0, so one is added before the age and constellation helpers use
        // it. An age under 18 shows a toast and returns, with no request sent and no labels
        // changed.
        int ageFromBirthTime = MyUtils.getAgeFromBirthTime(year, monthOfYear + 1, dayOfMonth);
        if (ageFromBirthTime < 18){
            ToastUtils.showToast(mContext, "你的年龄低于Vimatch的最低年龄限制");
            return;
        }
        String constellation = MyUtils.getConstellation(monthOfYear + 1, dayOfMonth);
        // Builds the same "yyyy-MM-dd" form that birthdateDialog parses. For example, year 1990,
        // monthOfYear 0 and dayOfMonth 5 give "1990-01-05".
        String birthdate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" +
                String.format("%02d", dayOfMonth);
        modifyPersonalInformation(birthdate, constellation);
    }

    /**
     * 修改个人信息
     */
    private void modifyPersonalInformation(final String birthday, final String constellation) {
        // Only the birthday is sent. The constellation is kept for the success callback and is
        // only shown locally.
        RequestParams params = new RequestParams();
        params.addFormDataPart("birthday", birthday);
        OkhttpUtil.post(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // The token in the response replaces the stored one in both SharedPreferences and
                // MyConstants, so later requests use it. The labels change only after this
                // succeeds, and on failure the old values stay shown.
                UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                SPUtils.putString(mContext, "token", bean.getToken());
                SPUtils.putString(mContext, "birthday", birthday);
                MyConstants.token = bean.getToken();
                MyConstants.birthday = birthday;
                tv_constellation.setText(constellation);
                tv_birthday.setText(birthday);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFinish.
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Each tap asks the server again for the current user's info, with no cached copy. The body is
     * empty, and the request URL names a token lookup. isBeautiful picks the yz video for the
     * appearance row and the thz video for the tyrant row. A missing video shows a toast;
     * otherwise the video bean is passed as "videoBean" to the matching player screen.
     */
    private void getVideoData(final boolean isBeautiful) {
        RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.USERINFO_BY_TOKEN, params,
                new MyHttpRequestCallback<BaseResponse>() {

                    @Override
                    protected void onSucceed(String results) {
                        UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                        // If the response parses to null, nothing happens: no toast and no
                        // navigation.
                        if (bean != null) {
                            if (isBeautiful) {
                                UserVideoBean videoBean = bean.getYzVideo();
                                if (videoBean == null) {
                                    ToastUtils.showToast(mContext, "您还没有录制颜值视频");
                                } else {
                                    Intent intent = new Intent(mContext, BeautifulVideoActivity.class);
                                    intent.putExtra("videoBean", videoBean);
                                    startActivity(intent);
                                }
                            } else {
                                UserVideoBean videoBean = bean.getThzVideo();
                                if (videoBean == null) {
                                    ToastUtils.showToast(mContext, "您还没有录制土豪视频");
                                } else {
                                    Intent intent = new Intent(mContext, RichManVideoActivity.class);
                                    intent.putExtra("videoBean", videoBean);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String results) {
                        super.onError(errorCode, results);
                        dismissLoadingDialog();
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
