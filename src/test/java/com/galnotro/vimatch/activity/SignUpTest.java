package com.galnotro.vimatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.IntervalEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {
    private LaunchActivity launch;

    @Test
    public void aNewNumberSignsUpWithTheSmsCodeAndAHeadPictureThenRecordsLater() throws Exception {
        startServer();
        String phone = newPhone();
        SmsVerificationActivity sms = enterPhone(phone, SmsVerificationActivity.class);
        typeCode(sms, code(phone, 2));
        RegisterActivity register = next(sms, RegisterActivity.class);

        ((EditText) register.findViewById(R.id.et_nickname)).setText("小红");
        click(register, R.id.rb_female);
        pickBirthday(register, Calendar.getInstance().get(Calendar.YEAR) - 17, 0, 1);
        assertEquals("你的年龄低于Vimatch的最低年龄限制", dialogText(R.id.tv_alert_msg));
        pickBirthday(register, 1995, 2, 8);
        assertEquals("1995-03-08", ((TextView) register.findViewById(R.id.tv_birthdate)).getText().toString());
        ((EditText) register.findViewById(R.id.et_password)).setText("secret9");
        click(register, R.id.bt_register);
        clickDialog(R.id.tv_alert_positive);

        UploadingPictureActivity upload = next(register, UploadingPictureActivity.class);
        assertTrue(launch.isFinishing() && sms.isFinishing() && register.isFinishing());
        assertEquals("您好，小红", ((TextView) upload.findViewById(R.id.tv_nickname)).getText().toString());
        click(upload, R.id.bt_start);
        assertNull(shadowOf(upload).getNextStartedActivity());

        click(upload, R.id.tv_add_pic);
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        String token = SPUtils.getString(upload, "token", null);
        JSONObject[] me = new JSONObject[1];
        waitFor("the head picture", () -> !(me[0] = info(token)).getString("headImg").isEmpty());
        assertEquals("小红", me[0].getString("nickName"));
        assertEquals("1", me[0].getString("sex"));
        assertEquals("1995-03-08", me[0].getString("birthday"));
        assertEquals("0", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "secret9").getString("errorCode"));

        waitFor("the upload to finish", () -> {
            click(upload, R.id.bt_start);
            return shadowOf(upload).peekNextStartedActivity() != null;
        });
        RecordVideoActivity record = next(upload, RecordVideoActivity.class);
        click(record, R.id.bt_recording);
        MovieRecordActivity recorder = next(record, MovieRecordActivity.class);
        assertEquals(1, recorder.getIntent().getIntExtra("flag", 0));
        assertTrue(recorder.getIntent().getBooleanExtra("isRegister", false));
        click(record, R.id.bt_later);
        next(record, MainActivity.class);
        assertTrue(upload.isFinishing() && record.isFinishing());
    }

    @Test
    public void aShortNumberOrAWrongCodeIsRefused() throws Exception {
        startServer();
        String phone = newPhone();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.bt_start);
        MobilePhoneActivity mobile = next(launch, MobilePhoneActivity.class);
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText(phone.substring(1));
        click(mobile, R.id.bt_continue);
        assertEquals("手机号码不正确", dialogText(R.id.tv_alert_msg));
        assertNull(shadowOf(mobile).getNextStartedActivity());

        ((EditText) mobile.findViewById(R.id.et_mobile)).setText(phone);
        click(mobile, R.id.bt_continue);
        SmsVerificationActivity sms = next(mobile, SmsVerificationActivity.class);
        typeCode(sms, String.format("%04d", (Integer.parseInt(code(phone, 2)) + 1) % 10000));
        waitFor("the error dialog", () -> "验证码错误".equals(dialogText(R.id.tv_alert_msg)));
        assertEquals("注册失败", dialogText(R.id.tv_alert_title));
        clickDialog(R.id.tv_alert_negative);
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertEquals("", ((IntervalEditText) sms.findViewById(R.id.iet_message)).getTextContent());
        typeCode(sms, smsCode(phone));
        next(sms, RegisterActivity.class);
    }

    @Test
    public void aKnownNumberLogsInByPasswordAfterAWrongOne() throws Exception {
        String phone = newPhone();
        register(phone, "小明", 0, "1990-05-06");
        LoginActivity login = enterPhone(phone, LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_password)).setText("secret2");
        click(login, R.id.bt_login);
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        click(login, R.id.bt_login);
        next(login, MainActivity.class);
        assertTrue(launch.isFinishing() && login.isFinishing());
        assertEquals("小明", info(SPUtils.getString(login, "token", null)).getString("nickName"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "小明", 0, "1990-05-06");
        LoginActivity login = enterPhone(phone, LoginActivity.class);
        click(login, R.id.tv_forget_password);
        SmsVerificationActivity sms = next(login, SmsVerificationActivity.class);
        typeCode(sms, code(phone, 3));
        SettingNewPasswordActivity reset = next(sms, SettingNewPasswordActivity.class);

        ((EditText) reset.findViewById(R.id.et_new_password)).setText("newpass1");
        click(reset, R.id.bt_finish);
        waitFor("the success dialog", () -> "新密码设置成功".equals(dialogText(R.id.tv_alert_title)));
        clickDialog(R.id.tv_alert_negative);
        next(reset, MobilePhoneActivity.class);
        assertEquals("0", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "newpass1").getString("errorCode"));
        assertEquals("密码错误", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "secret1").getString("errorMsg"));
    }

    /** From the welcome screen's start button, enters the number and continues to the next screen. */
    private <T extends Activity> T enterPhone(String phone, Class<T> type) {
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.bt_start);
        MobilePhoneActivity mobile = next(launch, MobilePhoneActivity.class);
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText(phone);
        click(mobile, R.id.bt_continue);
        return next(mobile, type);
    }

    private static String code(String phone, int type) {
        waitFor("the SMS", () -> serverLog().indexOf("SMS " + phone + " " + type + " ") >= 0);
        return smsCode(phone);
    }

    private static void typeCode(SmsVerificationActivity sms, String code) {
        IntervalEditText box = sms.findViewById(R.id.iet_message);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(code);
    }

    private static void pickBirthday(RegisterActivity register, int year, int month, int day) {
        click(register, R.id.tv_birthdate);
        DatePickerDialog picker = (DatePickerDialog) register.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        register.getFragmentManager().executePendingTransactions();
    }

    private static JSONObject info(String token) {
        try {
            return JSON.parseObject(call(HttpUrls.USERINFO_BY_TOKEN, "token", token).getString("results"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
