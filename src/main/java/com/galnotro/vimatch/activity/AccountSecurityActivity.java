/*
 * Shows the signed-in user's phone number and sends taps to three flows: changing the password,
 * changing the phone number (through VerifyPasswordActivity first), or closing the account. The
 * activity subscribes to EventBus from its first onResume until onDestroy. While it stays
 * subscribed, an event with the update-phone flag re-runs initData, so the number refreshes after
 * another screen changes it. Closing the account starts from an action sheet of reasons and posts
 * the chosen label to the server. On success it clears stored preferences, user info and settings,
 * broadcasts a finish-main event, opens LaunchActivity and finishes the stacked screens.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.utils.UserSettingUtils;
import com.galnotro.vimatch.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null until then, like the other bound
     * views.
     */
    @BindView(R.id.tv_phone_number)
    TextView         tv_phone_number;
    @BindView(R.id.rl_alter_password)
    RelativeLayout   rl_alter_password;
    @BindView(R.id.rl_phone_number)
    RelativeLayout   rl_phone_number;
    @BindView(R.id.rl_logout_account)
    RelativeLayout   rl_logout_account;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Binding has to come before the three init calls, because each of them uses the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the screen returns to the front, and EventBus throws if the
        // same subscriber registers twice, so the call is guarded.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the screen subscribed while another screen is on top, such
        // as the phone-change flow, so its update event is still delivered.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (isRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode lets initData touch the TextView even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            // Only the update-phone flag is acted on; other flags carried by EventBusBean are
            // ignored here.
            if (event.isUpdatePhone()) {
                initData();
            }
        }
    }


    /**********************************私有方法*********************************/
    private void initView() {
        setToolBarTitle("账号与安全");
        showContentView();
    }

    private void initData() {
        // Reads the phone from UserInfoUtils on every call, so running it again after a change
        // shows the new value behind the "+86" prefix.
        tv_phone_number.setText("+86　" + UserInfoUtils.getPhone(BaseApplication.getContext()));
    }

    private void initEvent() {
        rl_alter_password.setOnClickListener(this);
        rl_phone_number.setOnClickListener(this);
        rl_logout_account.setOnClickListener(this);
    }

    /***************************公有方法*****************************/
    @Override
    public void onClick(View view) {
        // BaseActivity's own click handling runs before the switch on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_alter_password:
                // Only the password branch adds this screen to the shared stackList that
                // finishAllActivity works from; the phone branch does not.
                stackList.add(this);
                startActivity(new Intent(mContext, AlterPasswordActivity.class));
                break;
            case R.id.rl_phone_number:
                startActivity(new Intent(mContext, VerifyPasswordActivity.class));
                break;
            case R.id.rl_logout_account:
                logoutAccountDialog();
                break;
            default:
                break;
        }
    }

    private void logoutAccountDialog() {
        // Back or an outside touch dismisses the sheet and sends nothing. Each item passes its own
        // label as the reason and ignores the `which` index.
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle("希望您能告知我们注销的原因，帮助我们改进Vimatch。\n谢谢您的参与")
                .addSheetItem("在Vimatch上找到另一半", ActionSheetDialog.SheetItemColor.TextColor, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        closeAccount("在Vimatch上找到另一半");
                    }
                })
                .addSheetItem("在别处找到另一半", ActionSheetDialog.SheetItemColor.TextColor, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        closeAccount("在别处找到另一半");
                    }
                })
                .addSheetItem("不喜欢Vimatch", ActionSheetDialog.SheetItemColor.TextColor, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        closeAccount("不喜欢Vimatch");
                    }
                })
                .show();
    }

    private void closeAccount(String content) {
        RequestParams params = new RequestParams();
        // The reason travels as the "content" form field.
        params.addFormDataPart("content", content);
        OkhttpUtil.post(HttpUrls.CLOSE_ACCOUNT, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The steps run in this order: add this screen to stackList, start LaunchActivity,
                // wipe the stored data, then finish everything. This leaves the launch screen as
                // the one that survives.
                stackList.add(AccountSecurityActivity.this);
                ToastUtils.showToast(mContext, "账号注销成功");
                Intent intent = new Intent(mContext, LaunchActivity.class);
                AccountSecurityActivity.this.startActivity(intent);
                SPUtils.clear(mContext);
                UserInfoUtils.clear();
                UserSettingUtils.clear();
                // The finish-main flag tells other EventBus subscribers to close the main screen
                // as well.
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setFinishMain(true);
                EventBus.getDefault().post(mEventBusBean);
                dismissLoadingDialog();
                finishAllActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "账号注销中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
