/*
 * Shows a full-screen splash image that fades in over 1.5 seconds and then decides where the user
 * goes. Without a stored token it opens LaunchActivity. With a token it posts to the user-info
 * endpoint and saves the returned profile both in SPUtils preferences and in static MyConstants
 * fields, then sets up the IM user config and logs into the IM service with the returned id and
 * sign. Only a successful IM login registers offline push and opens MainActivity. A server error,
 * a network failure or an IM login error all fall back to LaunchActivity, and every exit finishes
 * the splash.
 */
package com.galnotro.vimatch.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.log.MyLog;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.bean.UserSettingBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.tencentIM.MessageEvent;
import com.galnotro.vimatch.tencentIM.PushUtil;
import com.galnotro.vimatch.tencentIM.RefreshEvent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only on the normal path, and read by all the async callbacks; on the
     * early-finish path no callback is ever registered, so it is never read while null.
     */
    private Context mContext;

    @BindView(R.id.iv_splash_pic)
    ImageView iv_splash_pic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when an existing task is brought forward
        // instead of started fresh. In that case the splash closes at once, with no layout,
        // animation or login pass.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Hides the status bar; the systemUiVisibility assignment below replaces the whole
            // field with only the hide-navigation and immersive bits.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window mWindow = this.getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  | View.SYSTEM_UI_FLAG_IMMERSIVE;
            mWindow.setAttributes(params);

            setContentView(R.layout.activity_splash);
            mContext = this;
            // Must come after setContentView, because it looks up iv_splash_pic in the inflated
            // layout; without it the animation line would hit a null view.
            ButterKnife.bind(this);
            // Fades from fully transparent to opaque over 1500 ms. setAnimation does not start it
            // at once; it runs when the view is first drawn, which is after onCreate has attached
            // the listener below.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
            alphaAnimation.setDuration(1500);
            iv_splash_pic.setAnimation(alphaAnimation);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // This is the only trigger for withUserInfo, so routing never begins before the
                // fade has finished.
                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画播放完毕后检查用户信息
                    withUserInfo();
                }
            });
        }
    }

    /**
     * 判断有没空用户信息
     */
    private void withUserInfo() {
        // With a null default, both a missing key and an empty saved string take the
        // LaunchActivity branch, because TextUtils.isEmpty is true for either.
        String token = SPUtils.getString(mContext, "token", null);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(mContext, LaunchActivity.class));
            finish();
        } else {
            userinfoByToken();
        }
    }

    private void userinfoByToken() {
        // No form fields are added here; the request is posted with an empty parameter set.
        RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.USERINFO_BY_TOKEN, params, new MyHttpRequestCallback<BaseResponse>() {


            @Override
            protected void onSucceed(String results) {
                // The success body is parsed straight into UserInfoBean, and the stored token is
                // overwritten with the one the server returns.
                UserInfoBean userInfoBean = JSON.parseObject(results, UserInfoBean.class);
                //保存个人信息
                SPUtils.putString(mContext,"token", userInfoBean.getToken());
                SPUtils.putString(mContext,"id", userInfoBean.getId());
                SPUtils.putString(mContext,"headImg", userInfoBean.getHeadImg());
                SPUtils.putString(mContext,"tyrantValue", userInfoBean.getTyrantValue());
                SPUtils.putString(mContext,"faceScore", userInfoBean.getFaceScore());
                SPUtils.putString(mContext,"nickName", userInfoBean.getNickName());
                SPUtils.putString(mContext,"birthday", userInfoBean.getBirthday());
                SPUtils.putString(mContext,"sex", userInfoBean.getSex());
                SPUtils.putString(mContext,"phone", userInfoBean.getPhone());
                SPUtils.putString(mContext,"addressDetail", userInfoBean.getAddressDetail());

                // The same profile values are copied into the static MyConstants fields, so code
                // reading either preferences or MyConstants sees the same data.
                MyConstants.token = userInfoBean.getToken();
                MyConstants.id = userInfoBean.getId();
                MyConstants.headImg = userInfoBean.getHeadImg();
                MyConstants.tyrantValue = userInfoBean.getTyrantValue();
                MyConstants.faceScore = userInfoBean.getFaceScore();
                MyConstants.nickName = userInfoBean.getNickName();
                MyConstants.birthday = userInfoBean.getBirthday();
                MyConstants.sex = userInfoBean.getSex();
                MyConstants.phone = userInfoBean.getPhone();
                MyConstants.addressDetail = userInfoBean.getAddressDetail();

                // The nested settings are kept in preferences only and are not mirrored into
                // MyConstants.
                UserSettingBean userSettingBean = userInfoBean.getUserSetting();

                //保存搜索设置个人信息设置
                SPUtils.putString(mContext,"ageRange", userSettingBean.getAgeRange());
                SPUtils.putString(mContext,"distanceRange", userSettingBean.getDistanceRange());
                SPUtils.putString(mContext,"evaluateStatus", userSettingBean.getEvaluateStatus());
                SPUtils.putString(mContext,"gayStatus", userSettingBean.getGayStatus());
                SPUtils.putString(mContext,"notSearchScore", userSettingBean.getNotSearchScore());
                SPUtils.putString(mContext,"notSearchTyrant", userSettingBean.getNotSearchTyrant());

                //保存手机通讯录设置
                SPUtils.putString(mContext,"isHidePhoneBook", userSettingBean.getIsHidePhoneBook());

                //本地标记仍为true时，按是否没有对应视频更新美貌和富有标记
                boolean isBeautiful = SPUtils.getBoolean(mContext, "isBeautiful"+userInfoBean.getId(), true);
                // Flags are keyed by user id, so each account on the device has its own pair. Once
                // a flag is false it stays false. For example, on a first login with a non-null
                // yzVideo, the default true is read and false is written; on a later login with
                // yzVideo null the stored false skips this branch, and the flag stays false.
                if(isBeautiful){
                    SPUtils.putBoolean(mContext, "isBeautiful"+userInfoBean.getId(), userInfoBean.getYzVideo()==null);
                }

                boolean isRich = SPUtils.getBoolean(mContext, "isRich"+userInfoBean.getId(), true);
                if(isRich){
                    SPUtils.putBoolean(mContext, "isRich"+userInfoBean.getId(), userInfoBean.getThzVideo()==null);
                }


                // The config first goes through RefreshEvent.init, whose return value is
                // discarded. The object returned by MessageEvent.init then replaces the local
                // variable, and that returned object is what setUserConfig binds.
                TIMUserConfig userConfig = new TIMUserConfig();
                //设置用户状态变化的监听器
                userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                    }

                    @Override
                    public void onUserSigExpired() {
                        //用户UserSig票据过期
                    }
                });
                RefreshEvent.getInstance().init(userConfig);
                userConfig = MessageEvent.getInstance().init(userConfig);

                //将用户配置与通讯管理器进行绑定
                TIMManager.getInstance().setUserConfig(userConfig);
                // The user config is bound before login is called, so its listeners are in place
                // for the new session.
                loginTencentIM(userInfoBean.getId(),userInfoBean.getSign());
            }
            @Override
            protected void onError(String errorCode, String results) {
                super.onError(errorCode, results);
                // A server-reported error falls back to LaunchActivity after the base handling;
                // the preferences written on earlier launches are left as they are.
                startActivity(new Intent(mContext, LaunchActivity.class));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport failure takes the same fallback as a server error.
                super.onFailure(errorCode, msg);
                startActivity(new Intent(mContext, LaunchActivity.class));
                finish();
            }
        });
    }

    /**
     * 登录腾讯IM
     */
    private void loginTencentIM(String id,String sign) {
        TIMManager.getInstance().login(id,sign,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A login failure comes after the profile and token were already saved, so the
                // next launch repeats the same user-info request.
                startActivity(new Intent(mContext, LaunchActivity.class));
                finish();
            }

            @Override
            public void onSuccess() {
                MyLog.d("@@@@@@@@@@@@@@login succ");
                // The returned instances are discarded; these calls only run whatever getInstance
                // does, and they run before MainActivity opens.
                PushUtil.getInstance();
                MessageEvent.getInstance();
                // Push settings are registered only after a successful login and before
                // MainActivity starts.
                registerOfflinePush();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * 注册离线推送
     */
    private void registerOfflinePush(){
        // Both preferences default to true, so when nothing has been saved yet push and sound are
        // enabled.
        boolean isAcceptMessage = SPUtils.getBoolean(mContext, "isAcceptMessage", true);
        boolean isOpenSound = SPUtils.getBoolean(mContext, "isOpenSound", true);

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(isAcceptMessage);//推送总开关
        settings.setC2cMsgRemindSound(isOpenSound?Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.text):null);//离线消息提醒声音

        TIMManager.getInstance().setOfflinePushSettings(settings);//注册离线消息推送
    }
}
