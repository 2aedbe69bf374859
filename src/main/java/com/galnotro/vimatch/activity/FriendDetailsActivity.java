/*
 * Shows another user's profile. onCreate binds the views, uses the isFriend extra to show or hide
 * the toolbar text and send button, then posts the userId extra to the user-info endpoint. The
 * response fills the header, scores, address, up to three album thumbnails and two stored video
 * references. The click handler reads those stored fields, so taps before a successful load find
 * them empty and show a toast instead. An EventBus subscription, registered in onResume and
 * removed in onDestroy, closes the screen when a friend is deleted and reloads the data when
 * remarks change.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.bean.UserAlbumBean;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.bean.UserVideoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.widget.RatioImageView;
import com.galnotro.vimatch.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_head_portrait)
    RoundImageView iv_head_portrait;//头像

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;//昵称

    @BindView(R.id.iv_gender)
    ImageView iv_gender;//性别
    @BindView(R.id.tv_age)
    TextView tv_age;//年龄

    @BindView(R.id.tv_beautiful)
    TextView tv_beautiful;//颜值

    @BindView(R.id.tv_rich)
    TextView tv_rich;//土豪值

    @BindView(R.id.rl_appearance)
    RelativeLayout rl_appearance;//外貌视频
    @BindView(R.id.ll_tyrant)
    LinearLayout ll_tyrant;//土豪值视频布局
    @BindView(R.id.rl_tyrant)
    RelativeLayout rl_tyrant;//土豪值
    @BindView(R.id.tv_area_name)
    TextView tv_area_name;//地址

    @BindView(R.id.rl_photo_album)
    RelativeLayout rl_photo_album;//相册
    @BindView(R.id.riv_photo1)
    RatioImageView riv_photo1;
    @BindView(R.id.riv_photo2)
    RatioImageView riv_photo2;
    @BindView(R.id.riv_photo3)
    RatioImageView riv_photo3;

    @BindView(R.id.bt_send_message)
    Button bt_send_message;//发送消息


    /**
     * Video references from the last successful load, null before it or when the response lacks
     * them, which onClick treats as having no video; mYzVideo opens from rl_appearance and
     * mThzVideo from rl_tyrant.
     */
    private UserVideoBean mYzVideo,mThzVideo;
    /**
     * Full album list from the last load that had photos, passed whole to the album screen
     * although only the first three are drawn here; a later load with a null or empty list leaves
     * the previous contents in place.
     */
    private ArrayList<UserAlbumBean> mShowPhoto = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_details);
        // initView, initData and initEvent all use the bound fields, so binding has to happen
        // after setContentView and before them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is needed because onResume runs on every return to the foreground, and
        // EventBus throws when the same subscriber registers twice.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if(!registered) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while another activity started from this
        // one is on top.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so it may finish or start a request that updates views; the
     * two flags are checked separately, so an event with both set finishes and still reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean messageEvent) {
        if (messageEvent != null){
            if (messageEvent.isDeleteFriend()){
                finish();
            }
            if (messageEvent.isRemarks()){
                // Rereads the userId extra, so the reload always targets the user this screen was
                // opened for.
                String userId = getIntent().getStringExtra("userId");
                getUserData(userId);
            }

        }
    }
    private void initView() {
        setToolBarTitle("详细资料");
        setRightText("• • •");
        // A missing isFriend extra counts as false; the toolbar text is then INVISIBLE, keeping
        // its space, and the send button GONE, freeing its space.
        boolean isFriend = getIntent().getBooleanExtra("isFriend", false);
        if (isFriend) {
            setRightTextVisibility(View.VISIBLE);
            bt_send_message.setVisibility(View.VISIBLE);
        } else {
            setRightTextVisibility(View.INVISIBLE);
            bt_send_message.setVisibility(View.GONE);
        }
    }

    private void initData() {
        String userId = getIntent().getStringExtra("userId");
        getUserData(userId);
    }

    private void initEvent() {
        // The activity is the shared listener, and onClick passes every view to super.onClick
        // before its own switch.
        rl_appearance.setOnClickListener(this);
        rl_tyrant.setOnClickListener(this);
        rl_photo_album.setOnClickListener(this);
        bt_send_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_appearance:
                // mYzVideo stays null until a load returns one, so early taps only show a toast.
                if (mYzVideo != null){
                    Intent intent = new Intent(mContext, BeautifulVideoActivity.class);
                    intent.putExtra("isOther", true);
                    intent.putExtra("videoBean", mYzVideo);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(mContext,"暂无颜值视频");
                }

                break;
            case R.id.rl_tyrant:
                if (mThzVideo != null){
                    Intent intent1 = new Intent(mContext, RichManVideoActivity.class);
                    intent1.putExtra("isOther", true);
                    intent1.putExtra("videoBean", mThzVideo);
                    startActivity(intent1);
                }else {
                    ToastUtils.showToast(mContext,"暂无土豪值视频");
                }

                break;
            case R.id.rl_photo_album:
                // The size check means a user with no album photos gets a toast rather than an
                // empty album screen.
                if (mShowPhoto.size() > 0){
                    Intent intent2 = new Intent(mContext, OtherPhotoAlbumActivity.class);
                    intent2.putExtra("mShowPhoto", mShowPhoto);
                    startActivity(intent2);
                }else {
                    ToastUtils.showToast(mContext,"相册暂无照片");
                }

                break;
            case R.id.bt_send_message:

                // When the isSendMessage extra is true the button only closes this screen;
                // otherwise the identifier, leftAvatar and nickname extras this screen received
                // are forwarded unchanged to SendMessageActivity.
                boolean isSendMessage = getIntent().getBooleanExtra("isSendMessage", false);
                if (isSendMessage){
                    finish();
                }else {
                    String identifier = getIntent().getStringExtra("identifier");
                    String leftAvatar = getIntent().getStringExtra("leftAvatar");
                    String nickname = getIntent().getStringExtra("nickname");
                    Intent intent3 = new Intent(mContext, SendMessageActivity.class);
                    intent3.putExtra("nickname",nickname);
                    intent3.putExtra("leftAvatar",leftAvatar);
                    intent3.putExtra("identifier",identifier);
                    startActivity(intent3);
                }

                break;
        }
    }

    @Override
    protected void rightTextClick() {
        // Forwards the same userId and nickname extras this screen was started with.
        String userId = getIntent().getStringExtra("userId");
        String nickname = getIntent().getStringExtra("nickname");
        Intent intent = new Intent(mContext, FriendSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        startActivity(intent);
    }

    /**
     * 获取数据
     */
    private void getUserData(String userId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("userId", userId);
        // type is sent as 0 together with the userId; onStart shows and onFinish dismisses the
        // loading dialog around the request.
        params.addFormDataPart("type", 0);
        OkhttpUtil.post(HttpUrls.GET_USER_INFO, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String data) {
                // A null parse result is handled like a failed request and shows the error view.
                UserInfoBean bean = JSON.parseObject(data,UserInfoBean.class);
                if (bean != null){
                    showContentView();
                    ImageUtils.showImage(mContext, bean.getHeadImg(), iv_head_portrait);
                    tv_nickname.setText(bean.getNickName());
                    tv_age.setText("年龄:" + bean.getAge());
                    String beautiful;
                    // A null or empty face score shows 未知; otherwise the value gets 分, e.g. "85"
                    // gives 颜值:85分.
                    if (TextUtils.isEmpty(bean.getFaceScore())){
                        beautiful = "未知";
                    }else {
                        beautiful = bean.getFaceScore() + "分";
                    }
                    tv_beautiful.setText("颜值:" + beautiful);
                    tv_rich.setText("土豪值:" + MyUtils.getTyrantValue(bean.getTyrantValue()));
                    tv_area_name.setText(bean.getAddressDetail());
                    // Only sex "0" takes the male branch and shows the rich value and its video
                    // row. Any other value, null included, shows the female icon, hides tv_rich
                    // with INVISIBLE so its line keeps its space, and removes ll_tyrant with GONE.
                    if ("0".equals(bean.getSex())) {
                        iv_gender.setImageResource(R.drawable.gender_male);
                        tv_rich.setVisibility(View.VISIBLE);
                        ll_tyrant.setVisibility(View.VISIBLE);
                    } else {
                        iv_gender.setImageResource(R.drawable.gender_female);
                        tv_rich.setVisibility(View.INVISIBLE);
                        ll_tyrant.setVisibility(View.GONE);
                    }

                    List<UserAlbumBean> listPhoto = bean.getListPhoto();
                    // Slots are filled by count: one photo fills riv_photo1, two fill the first
                    // two, and three or more fill all three and skip the rest. Slots not reached
                    // keep their old image, e.g. a reload going from 3 photos to 1 leaves the
                    // previous second and third.
                    if (listPhoto != null && listPhoto.size() >  0){
                        mShowPhoto.clear();
                        mShowPhoto.addAll(listPhoto);
                        if (listPhoto.size() == 1){
                            ImageUtils.showImage(mContext, listPhoto.get(0).getPhotoUrl(), riv_photo1);
                        }else if (listPhoto.size() == 2){
                            ImageUtils.showImage(mContext, listPhoto.get(0).getPhotoUrl(), riv_photo1);
                            ImageUtils.showImage(mContext, listPhoto.get(1).getPhotoUrl(), riv_photo2);
                        }else {
                            ImageUtils.showImage(mContext, listPhoto.get(0).getPhotoUrl(), riv_photo1);
                            ImageUtils.showImage(mContext, listPhoto.get(1).getPhotoUrl(), riv_photo2);
                            ImageUtils.showImage(mContext, listPhoto.get(2).getPhotoUrl(), riv_photo3);
                        }
                    }
                    // Assigned even when null, so a reload that no longer returns a video turns
                    // the matching tap back into a toast.
                    mThzVideo = bean.getThzVideo();
                    mYzVideo = bean.getYzVideo();
                }else {
                    showError();
                }



            }


            @Override
            protected void onError(String errorCode, String msg) {
                // Request errors end in the same error view as an unparsable response.
                super.onError(errorCode, msg);
                showError();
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
