/*
 * Shows four message-notification switches and keeps each one in SharedPreferences through
 * SPUtils. The receive, sound and accept-related switches also push a TIMOfflinePushSettings
 * object to the IM SDK. onCreate binds the views, then initData restores switch states and starts
 * an asynchronous fetch of the server push settings, then initEvent attaches listeners. The shared
 * settings field is filled by that fetch, or created fresh by whichever toggle runs first while it
 * is still null.
 */
package com.galnotro.vimatch.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.android.log.MyLog;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.widget.SwitchView;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;

public class NewMessageInformActivity extends BaseActivity {
    @BindView(R.id.sv_accept_message) SwitchView sv_accept_message;
    @BindView(R.id.sv_show_details) SwitchView sv_show_details;
    @BindView(R.id.sv_sound) SwitchView sv_sound;
    @BindView(R.id.sv_shake) SwitchView sv_shake;
    /**
     * Null until the getOfflinePushSettings callback succeeds or a toggle creates one. Later
     * toggles change this same object and send it back to the SDK.
     */
    private TIMOfflinePushSettings settings;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_inform);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        setToolBarTitle("新消息通知");
        showContentView();
    }
    private void initData() {
        // The fetch is asynchronous, so the switch states below come from local preferences, not
        // from this result.
        TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
            @Override
            public void onError(int code, String desc) {
                MyLog.d("@#$@@::@:::" + code);
                MyLog.d("@#$@@::@:::" + desc);
            }

            @Override
            public void onSuccess(TIMOfflinePushSettings settings) {
                MyLog.d("@#$@@::@:::成功");
                NewMessageInformActivity.this.settings=settings;
            }
        });
        // Every preference defaults to true, so on a first launch all four switches show as on.
        boolean isAcceptMessage= SPUtils.getBoolean(mContext, "isAcceptMessage",true);
        sv_accept_message.setOpened(isAcceptMessage);
        // Show-details depends on accept-message. When accepting is off, the stored show-details
        // flag is forced to false as well, so both stay consistent.
        if (isAcceptMessage){
            boolean isShowMessageDeatils= SPUtils.getBoolean(mContext, "isShowMessageDeatils",true);
            sv_show_details.setOpened(isShowMessageDeatils);
        }else {
            SPUtils.putBoolean(mContext, "isShowMessageDeatils",false);
            sv_show_details.setOpened(false);
        }
        boolean isOpenSound= SPUtils.getBoolean(mContext, "isOpenSound",true);
        sv_sound.setOpened(isOpenSound);
        boolean isShake= SPUtils.getBoolean(mContext, "isShake",true);
        sv_shake.setOpened(isShake);
    }
    private void initEvent() {
        sv_accept_message.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Restores show-details from its stored flag. Turning accept off always writes
                // that flag as false, so after off then on the details switch stays off until the
                // user enables it again.
                boolean isShowMessageDeatils= SPUtils.getBoolean(mContext, "isShowMessageDeatils",true);
                sv_show_details.setOpened(isShowMessageDeatils);
                SPUtils.putBoolean(mContext, "isAcceptMessage",true);
                // Both branches set the enabled flag and push the settings. The else branch first
                // creates a local object, because the server copy has not arrived or the fetch
                // failed.
                if (settings!=null){
                    settings.setEnabled(true);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }else {
                    settings=new TIMOfflinePushSettings();
                    settings.setEnabled(true);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }
                view.setOpened(true);
            }
            @Override
            public void toggleToOff(SwitchView view) {
                // Turning accept off also turns show-details off, both in preferences and on
                // screen.
                SPUtils.putBoolean(mContext, "isShowMessageDeatils",false);
                sv_show_details.setOpened(false);
                SPUtils.putBoolean(mContext, "isAcceptMessage",false);
                if (settings!=null){
                    settings.setEnabled(false);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }else {
                    settings=new TIMOfflinePushSettings();
                    settings.setEnabled(false);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }
                view.setOpened(false);
            }
        });
        sv_show_details.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Show-details can only be turned on while accept-message is on. Otherwise the
                // switch is set back to off and a toast asks the user to enable accept-message
                // first.
                if (sv_accept_message.isOpened()){
                    SPUtils.putBoolean(mContext, "isShowMessageDeatils",true);
                    view.setOpened(true);
                }else {
                    view.setOpened(false);
                    ToastUtils.showToast(mContext,"请先开启接收新消息通知");
                }
            }
            @Override
            public void toggleToOff(SwitchView view) {
                SPUtils.putBoolean(mContext, "isShowMessageDeatils",false);
                view.setOpened(false);
            }
        });
        sv_sound.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if (settings!=null){
                    // Builds an android.resource URI from the package name and the raw resource
                    // id, and uses it as the one-to-one message remind sound.
                    Uri uri= Uri.parse("android.resource://" +getPackageName()+ "/" + R.raw.reciev_message_bubble);
                    settings.setC2cMsgRemindSound(uri);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }else {
                    settings=new TIMOfflinePushSettings();
                    Uri uri= Uri.parse("android.resource://" +getPackageName()+ "/" + R.raw.reciev_message_bubble);
                    settings.setC2cMsgRemindSound(uri);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }
                SPUtils.putBoolean(mContext, "isOpenSound",true);
                view.setOpened(true);
            }
            @Override
            public void toggleToOff(SwitchView view) {
                if (settings!=null){
                    // Turning sound off passes a null sound to the push settings and stores
                    // isOpenSound as false.
                    settings.setC2cMsgRemindSound(null);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }else {
                    settings=new TIMOfflinePushSettings();
                    settings.setC2cMsgRemindSound(null);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }
                SPUtils.putBoolean(mContext, "isOpenSound",false);
                view.setOpened(false);
            }
        });
        sv_shake.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Shake is kept only in preferences. It changes no IM push settings.
                SPUtils.putBoolean(mContext, "isShake",true);
                view.setOpened(true);
            }
            @Override
            public void toggleToOff(SwitchView view) {
                SPUtils.putBoolean(mContext, "isShake",false);
                view.setOpened(false);
            }
        });
    }
}
