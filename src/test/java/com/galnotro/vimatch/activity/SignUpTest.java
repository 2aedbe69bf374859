/*
 * Robolectric tests that drive the account screens from start to finish against the server that
 * the shared base class runs. They cover four flows: a new number signing up through its SMS code,
 * the profile form, the head picture and the recording choice; a short number and a wrong code
 * being refused; a password login after one wrong try; and a password reset through the SMS code.
 * Each step passes the current screen to the base class's next(...) with the class of the screen
 * it should have opened, so the calls must follow the order in which the screens appear.
 */
package com.galnotro.vimatch.activity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.IntervalEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {
    /**
     * JUnit builds a new instance for every test, so this is null until enterPhone or the test
     * itself assigns it. The isFinishing checks on it only work after that.
     */
    private LaunchActivity launch;

    @Test
    public void aNewNumberSignsUpWithTheSmsCodeAndAHeadPictureThenRecordsLater() throws Exception {
        startServer();
        String phone = newPhone();
        SmsVerificationActivity sms = enterPhone(phone, SmsVerificationActivity.class);
        // The code is fetched through the base class's smsCode. Its second argument is 2 in both
        // sign-up flows and 3 in the reset flow.
        typeCode(sms, smsCode(phone, 2));
        RegisterActivity register = next(sms, RegisterActivity.class);

        ((EditText) register.findViewById(R.id.et_nickname)).setText("小红");
        click(register, R.id.rb_female);
        // Month 0 is January, so this is January 1 of the year 17 years before now. The form must
        // answer it with the minimum-age alert.
        pickDate(register, R.id.tv_birthdate, Calendar.getInstance().get(Calendar.YEAR) - 17, 0, 1);
        assertEquals("你的年龄低于Vimatch的最低年龄限制", dialogText(R.id.tv_alert_msg));
        // The month is zero-based, so 1995, 2, 8 must show as 1995-03-08.
        pickDate(register, R.id.tv_birthdate, 1995, 2, 8);
        assertEquals("1995-03-08", text(register, R.id.tv_birthdate));
        ((EditText) register.findViewById(R.id.et_password)).setText("secret9");
        click(register, R.id.bt_register);
        // Registering asks for confirmation before the account is created.
        clickDialog(R.id.tv_alert_positive);

        UploadingPictureActivity upload = next(register, UploadingPictureActivity.class);
        // Reaching the picture step must close the welcome, code and form screens together.
        assertTrue(launch.isFinishing() && sms.isFinishing() && register.isFinishing());
        assertEquals("您好，小红", text(upload, R.id.tv_nickname));
        click(upload, R.id.bt_start);
        // With no head picture chosen yet, start opens nothing.
        assertNull(shadowOf(upload).getNextStartedActivity());

        click(upload, R.id.tv_add_pic);
        // Grants the permission the screen asked for, picks the album entry from the choice list,
        // then answers the picker with a picture.
        grantAsked(upload);
        tap("从手机相册选择");
        answerPicker(upload);

        // The account's token, taken from what the app saved under "token", lets the test read the
        // profile from the server directly.
        JSONObject user = new JSONObject().fluentPut("token", SPUtils.getString(upload, "token", null));
        JSONObject[] info = new JSONObject[1];
        // The picture is uploaded in the background, so the profile is polled until headImg is
        // non-empty. The one-element array carries the last reply out of the lambda, because a
        // lambda may only capture effectively final locals.
        waitFor("the head picture", () -> !(info[0] = me(user)).getString("headImg").isEmpty());
        assertEquals("小红", info[0].getString("nickName"));
        // The female button picked above is stored as sex "1".
        assertEquals("1", info[0].getString("sex"));
        assertEquals("1995-03-08", info[0].getString("birthday"));
        // The password typed in the form must also work for a direct login call, where errorCode
        // "0" means success.
        assertEquals("0", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "secret9").getString("errorCode"));

        // Start is pressed repeatedly until it opens a screen, since it does nothing while the
        // upload runs. peekNextStartedActivity leaves the started intent in place for next(...)
        // below, while getNextStartedActivity would remove it.
        waitFor("the upload to finish", () -> {
            click(upload, R.id.bt_start);
            return shadowOf(upload).peekNextStartedActivity() != null;
        });
        RecordVideoActivity record = next(upload, RecordVideoActivity.class);
        click(record, R.id.bt_recording);
        MovieRecordActivity recorder = next(record, MovieRecordActivity.class);
        // The recorder is opened with flag 1 and isRegister true.
        assertEquals(1, recorder.getIntent().getIntExtra("flag", 0));
        assertTrue(recorder.getIntent().getBooleanExtra("isRegister", false));
        // Choosing later instead of recording must lead to the main screen and close both sign-up
        // screens behind it.
        click(record, R.id.bt_later);
        next(record, MainActivity.class);
        assertTrue(upload.isFinishing() && record.isFinishing());
    }

    @Test
    public void aShortNumberOrAWrongCodeIsRefused() throws Exception {
        startServer();
        String phone = newPhone();
        // The launch screen is built here rather than through enterPhone, because the first number
        // typed must be a wrong one.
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
        // The right code plus one, wrapped to four digits, can never match: 0420 becomes 0421, and
        // 9999 becomes 0000.
        typeCode(sms, String.format("%04d", (Integer.parseInt(smsCode(phone, 2)) + 1) % 10000));
        // The server's answer arrives asynchronously, so the test polls until the error dialog
        // shows its text.
        waitFor("the error dialog", () -> "验证码错误".equals(dialogText(R.id.tv_alert_msg)));
        assertEquals("注册失败", dialogText(R.id.tv_alert_title));
        clickDialog(R.id.tv_alert_negative);
        assertNull(shadowOf(sms).getNextStartedActivity());
        // After the dialog is dismissed the code box must be empty, and typing the right code then
        // continues to the form.
        assertEquals("", ((IntervalEditText) sms.findViewById(R.id.iet_message)).getTextContent());
        typeCode(sms, smsCode(phone, 2));
        next(sms, RegisterActivity.class);
    }

    @Test
    public void aKnownNumberLogsInByPasswordAfterAWrongOne() throws Exception {
        // The account is created without the screens. The login below succeeds with secret1, so
        // that is the password register gives it.
        String phone = newPhone();
        register(phone, "小明", 0, "1990-05-06");
        LoginActivity login = enterPhone(phone, LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_password)).setText("secret2");
        click(login, R.id.bt_login);
        // A wrong password is reported in a toast, not a dialog, and the test polls until that
        // toast appears.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        click(login, R.id.bt_login);
        next(login, MainActivity.class);
        // A successful login closes both the welcome screen and the login screen.
        assertTrue(launch.isFinishing() && login.isFinishing());
        assertEquals("小明", me(new JSONObject().fluentPut("token", SPUtils.getString(login, "token", null))).getString("nickName"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "小明", 0, "1990-05-06");
        LoginActivity login = enterPhone(phone, LoginActivity.class);
        click(login, R.id.tv_forget_password);
        SmsVerificationActivity sms = next(login, SmsVerificationActivity.class);
        // The reset flow asks for the code of kind 3, not 2.
        typeCode(sms, smsCode(phone, 3));
        SettingNewPasswordActivity reset = next(sms, SettingNewPasswordActivity.class);

        ((EditText) reset.findViewById(R.id.et_new_password)).setText("newpass1");
        click(reset, R.id.bt_finish);
        waitFor("the success dialog", () -> "新密码设置成功".equals(dialogText(R.id.tv_alert_title)));
        // Dismissing the success dialog returns to the phone number screen.
        clickDialog(R.id.tv_alert_negative);
        next(reset, MobilePhoneActivity.class);
        // After the reset the new password logs in and the old one is refused with its own
        // message.
        assertEquals("0", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "newpass1").getString("errorCode"));
        assertEquals("密码错误", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "secret1").getString("errorMsg"));
    }

    /** From the welcome screen's start button, enters the number and continues to the next screen. */
    private <T extends Activity> T enterPhone(String phone, Class<T> type) {
        // Also stores the launch screen in the field, so the caller can later check that it
        // finished.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.bt_start);
        MobilePhoneActivity mobile = next(launch, MobilePhoneActivity.class);
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText(phone);
        click(mobile, R.id.bt_continue);
        return next(mobile, type);
    }

    /**
     * The whole code is set as the text of the box's last child EditText, rather than typed digit
     * by digit. The caller then waits for whatever screen or dialog results.
     */
    private static void typeCode(SmsVerificationActivity sms, String code) {
        IntervalEditText box = sms.findViewById(R.id.iet_message);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(code);
    }
}
