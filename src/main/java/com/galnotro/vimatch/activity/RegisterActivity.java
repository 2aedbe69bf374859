/*
 * Collects a new user's nickname, gender, birth date and password, checks them, asks the user to
 * confirm the gender choice, then posts the form to the register endpoint. On success the returned
 * profile and settings are written both to SharedPreferences through SPUtils and to the static
 * fields of MyConstants. It then installs a Tencent IM user config and logs the user into Tencent
 * IM. A successful IM login turns on offline push, starts UploadingPictureActivity and finishes
 * every stacked activity, this one included. The birth date can only be filled in by the date
 * picker, which rejects anyone under 18.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.log.MyLog;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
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
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.widget.dialog.AlertDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * 描述:注册
 */
public class RegisterActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they must not be touched before
     * that call.
     */
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.tv_birthdate)
    TextView tv_birthdate;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.bt_register)
    Button bt_register;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);      //声明ButterKnife
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("注册新用户");
        showContentView();
    }


    private void initData() {
    }

    private void initEvent() {
        // Both views are routed to this activity's onClick, which tells them apart by view id.
        tv_birthdate.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_birthdate:
                birthdateDialog();
                break;
            case R.id.bt_register:
                String nickname = et_nickname.getText().toString().trim();
                String birthdate = tv_birthdate.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The checks run in order, and the first failure shows its toast and stops. The
                // password is trimmed before its length is checked, so " 12345 " becomes "12345",
                // which has five characters and is rejected.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(mContext, "请填写昵称");
                } else if (TextUtils.isEmpty(birthdate)) {
                    ToastUtils.showToast(mContext, "请选择出生日期");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (password.length() < 6) {
                    ToastUtils.showToast(mContext, "密码至少6位");
                } else {
                    // The phone number is not entered on this screen; it is read from the "mobile"
                    // extra of the Intent that opened the activity.
                    String phone = getIntent().getStringExtra("mobile");
                    // Gives 0 only when rb_male is checked. Any other id, including -1 when no
                    // button is checked, gives 1.
                    int sex = rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? 0 : 1;
                    genderAffirmDialog(phone, nickname, birthdate, sex, password);
                }
                break;
        }
    }

    /**
     * Registration is sent only from the positive button. Cancel just closes the dialog and leaves
     * the entered fields as they are.
     */
    private void genderAffirmDialog(String phone, String nickname, String birthdate, int sex, String password) {
        new AlertDialog(mContext)
                .builder()
                .setCancelable(false)
                .setTitle("性别确认提示")
                .setMsg("提交后，性别将不能修改")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerNewUser(phone, nickname, birthdate, sex, password);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * All five values are sent as form fields; sex goes as the int 0 or 1 built in onClick.
     */
    private void registerNewUser(final String phone, final String nickname, String birthdate, int sex, String password) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("phone", phone);
        params.addFormDataPart("nickName", nickname);
        params.addFormDataPart("birthday", birthdate);
        params.addFormDataPart("sex", sex);
        params.addFormDataPart("password", password);

        OkhttpUtil.post(HttpUrls.REGISTER_NEW_USER, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The success payload is parsed straight into UserInfoBean.
                UserInfoBean userInfoBean = JSON.parseObject(results, UserInfoBean.class);
                // Each value is written twice: persisted under a key of the same name, and copied
                // into MyConstants so the rest of the app can read it without going to
                // preferences.
                SPUtils.putString(mContext, "token", userInfoBean.getToken());
                SPUtils.putString(mContext, "id", userInfoBean.getId());
                SPUtils.putString(mContext, "headImg", userInfoBean.getHeadImg());
                SPUtils.putString(mContext, "tyrantValue", userInfoBean.getTyrantValue());
                SPUtils.putString(mContext, "faceScore", userInfoBean.getFaceScore());
                SPUtils.putString(mContext, "nickName", userInfoBean.getNickName());
                SPUtils.putString(mContext, "birthday", userInfoBean.getBirthday());
                SPUtils.putString(mContext, "sex", userInfoBean.getSex());
                SPUtils.putString(mContext, "phone", userInfoBean.getPhone());
                SPUtils.putString(mContext, "addressDetail", userInfoBean.getAddressDetail());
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

                // The nested setting values are persisted only; unlike the profile values, they
                // are not copied into MyConstants.
                UserSettingBean userSettingBean = userInfoBean.getUserSetting();

                SPUtils.putString(mContext, "ageRange", userSettingBean.getAgeRange());
                SPUtils.putString(mContext, "distanceRange", userSettingBean.getDistanceRange());
                SPUtils.putString(mContext, "evaluateStatus", userSettingBean.getEvaluateStatus());
                SPUtils.putString(mContext, "gayStatus", userSettingBean.getGayStatus());
                SPUtils.putString(mContext, "notSearchScore", userSettingBean.getNotSearchScore());
                SPUtils.putString(mContext, "notSearchTyrant", userSettingBean.getNotSearchTyrant());
                SPUtils.putString(mContext, "notSearchTyrant", userSettingBean.getNotSearchTyrant());
                SPUtils.putString(mContext, "isHidePhoneBook", userSettingBean.getIsHidePhoneBook());

                // The key ends with the user id, so each account keeps its own flag, which
                // defaults to true when absent. It is rewritten only while it is true, so it can
                // move from true to false but never back. For example, a response with a non-null
                // yz video stores false, and later runs read false and skip the write.
                boolean isBeautiful = SPUtils.getBoolean(mContext, "isBeautiful" + userInfoBean.getId(), true);
                if (isBeautiful) {
                    SPUtils.putBoolean(mContext, "isBeautiful" + userInfoBean.getId(), userInfoBean.getYzVideo() == null);
                }
                boolean isRich = SPUtils.getBoolean(mContext, "isRich" + userInfoBean.getId(), true);
                if (isRich) {
                    SPUtils.putBoolean(mContext, "isRich" + userInfoBean.getId(), userInfoBean.getThzVideo() == null ? true : false);
                }
                // The user status listener is attached to the config before the config is handed
                // to the event classes and installed.
                TIMUserConfig userConfig = new TIMUserConfig();
                userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                    }

                    @Override
                    public void onUserSigExpired() {
                    }
                });
                // The return value of RefreshEvent's init is ignored, while MessageEvent's return
                // replaces userConfig, so setUserConfig receives that object. The config is
                // installed before loginTencentIM runs.
                RefreshEvent.getInstance().init(userConfig);
                userConfig = MessageEvent.getInstance().init(userConfig);
                TIMManager.getInstance().setUserConfig(userConfig);

                // The IM identity and signature come from the server response. Nickname and sex
                // are passed on from the form, not from the response.
                loginTencentIM(userInfoBean.getId(), userInfoBean.getSign(), nickname, sex);


            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is tied to the lifetime of the HTTP request; the IM callbacks
                // also dismiss it.
                showLoadingDialog(true, "注册中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void loginTencentIM(final String userId, final String sign, final String nickname, final int sex) {
        TIMManager.getInstance().login(userId, sign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // On IM failure the user stays on this screen, while the registration data is
                // already stored locally.
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "腾讯IM登录失败");
            }

            @Override
            public void onSuccess() {
                MyLog.d("@@@@@@@@@@@@@@login succ");
                PushUtil.getInstance();
                MessageEvent.getInstance();
                registerOfflinePush();//注册离线消息提醒
                // Adding this activity to stackList lets finishAllActivity close it too. The next
                // screen is started before the stack is cleared.
                stackList.add(RegisterActivity.this);
                // Nickname and gender go to the picture screen as extras, with gender as the same
                // 0 or 1 int.
                Intent intent1 = new Intent(mContext, UploadingPictureActivity.class);
                intent1.putExtra("nickname", nickname);
                intent1.putExtra("gender", sex);
                startActivity(intent1);
                dismissLoadingDialog();
                finishAllActivity();                //清除栈中所有的Activity
            }
        });
    }

    private void registerOfflinePush() {
        TIMOfflinePushSettings settings =  new TIMOfflinePushSettings();
        settings.setEnabled(true);//打开离线推送功能
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.reciev_message_bubble));

        TIMManager.getInstance().setOfflinePushSettings(settings);   //离线推送相关设置

    }

    private void birthdateDialog() {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date. Calendar.MONTH is zero-based, the same as the picker's
        // monthOfYear.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.showYearPickerFirst(true);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);     //设置Dialog的格式
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Adding 1 turns the zero-based month into 1–12, both for the age check and for the text.
        int age = MyUtils.getAgeFromBirthTime(year, monthOfYear + 1, dayOfMonth);
        if (age >= 18) {
            // Month and day are zero-padded to two digits; for example, month index 2 and day 5
            // give "03" and "05", joined to the year with dashes.
            String date = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
            tv_birthdate.setText(date);
        } else {
            // The field is left unchanged, so it keeps any earlier valid date. If it is still
            // empty, registration stays blocked.
            ageDialog();
        }

    }

    private void ageDialog() {
        new AlertDialog(mContext)
                .builder()
                .setCancelable(false)
                .setMsg("你的年龄低于Vimatch的最低年龄限制")
                .setNegativeButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
