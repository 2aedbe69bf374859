/*
 * Covers the settings screens reached from the Myself tab: search preferences, who may rate the
 * user, hiding the phone book, message notices, password and phone changes, closing the account,
 * feedback, the update check, the cache, about, and logout. Most tests change a value through the
 * UI and then read it back from the server with setting or call. Where persistence matters, the
 * screen is reopened after forgetTheUserInMemory or rebuilt with Robolectric. The small helpers
 * wrap repeated steps: opening settings, dragging a range bar, reading a SwitchView's state,
 * asking the server whether a token still works, and reaching account security.
 */
package com.galnotro.vimatch.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.SwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    private static SettingActivity openSettings(JSONObject user) {
        return openFromMyself(user, R.id.rl_setting, SettingActivity.class);
    }

    private static void drag(View bar, float fromX, float toX) {
        // Down, move and up share one timestamp and the bar's vertical middle, so the bar sees a
        // single drag from fromX to toX.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static boolean opened(android.app.Activity activity, int id) {
        return ((SwitchView) activity.findViewById(id)).isOpened();
    }

    private static boolean loggedOut(JSONObject user) {
        // The user counts as logged out only when the user-info query with the old token returns
        // error code "-10107"; any other code, including success, yields false.
        return "-10107".equals(call(HttpUrls.USERINFO_BY_TOKEN, "token", user.getString("token")).getString("errorCode"));
    }

    private static AccountSecurityActivity openAccountSecurity(JSONObject user) {
        SettingActivity settings = openSettings(user);
        click(settings, R.id.rl_account_security);
        return next(settings, AccountSecurityActivity.class);
    }

    @Test
    public void searchPreferencesAreStoredAndShownAfterARestart() throws Exception {
        JSONObject user = user(0);
        SettingActivity settings = openSettings(user);
        // A fresh user starts with the open-ended ranges on both bars.
        assertEquals("18-50+", text(settings, R.id.tv_age_range));
        assertEquals("100km+", text(settings, R.id.tv_distance_range));

        click(settings, R.id.sv_meet);
        View age = settings.findViewById(R.id.rsb_age_bar);
        // Each bar is dragged from its right edge to its middle; the resulting label texts are
        // captured and later compared with the stored values.
        drag(age, age.getWidth() - 1, age.getWidth() / 2f);
        View distance = settings.findViewById(R.id.rsb_distance_bar);
        drag(distance, distance.getWidth() - 1, distance.getWidth() / 2f);
        String ages = text(settings, R.id.tv_age_range);
        String km = text(settings, R.id.tv_distance_range);
        // The server stores the ranges differently from the labels: ageRange is comma-separated,
        // so "18,34" must match a label of "18-34", and distanceRange is in metres, so 50000 must
        // match "50km"; gayStatus must read "1" once the meet switch is on.
        waitFor("stored", () -> "1".equals(setting(user, "gayStatus")) && ages.equals(setting(user, "ageRange").replace(',', '-'))
                && km.equals(Integer.parseInt(setting(user, "distanceRange")) / 1000 + "km"));
        assertTrue(opened(settings, R.id.sv_meet));

        forgetTheUserInMemory();
        SettingActivity again = openSettings(user);
        assertTrue(opened(again, R.id.sv_meet));
        assertEquals(ages, text(again, R.id.tv_age_range));
        assertEquals(km, text(again, R.id.tv_distance_range));
    }

    @Test
    public void whoMayRateMeIsStored() throws Exception {
        JSONObject user = user(0);
        SettingActivity settings = openSettings(user);
        // The default is no restriction; choosing female shows "女" and stores evaluateStatus "2".
        assertEquals("男女不限", text(settings, R.id.tv_gender));
        click(settings, R.id.rl_appraise_gender);
        AppraiseGenderActivity gender = next(settings, AppraiseGenderActivity.class);
        click(gender, R.id.rl_female);
        click(gender, R.id.tv_right);
        back(gender, settings);
        assertEquals("女", text(settings, R.id.tv_gender));
        assertEquals("2", setting(user, "evaluateStatus"));
    }

    @Test
    public void hidingThePhoneBookIsStored() throws Exception {
        JSONObject user = user(0);
        SettingActivity settings = openSettings(user);
        click(settings, R.id.rl_normal);
        UniversalActivity universal = next(settings, UniversalActivity.class);
        click(universal, R.id.sw_contact_list);
        // The test waits for the switch to show as opened before it reads isHidePhoneBook, which
        // should then be "1".
        waitFor("stored", () -> opened(universal, R.id.sw_contact_list));
        assertEquals("1", setting(user, "isHidePhoneBook"));
    }

    @Test
    public void turningMessageNoticesOffAlsoTurnsOffTheirDetailsAndIsKept() throws Exception {
        SettingActivity settings = openSettings(user(0));
        click(settings, R.id.rl_new_message);
        NewMessageInformActivity notices = next(settings, NewMessageInformActivity.class);
        click(notices, R.id.sv_accept_message);
        // Turning off new-message notices also turns off details, and the details switch then
        // refuses with a toast instead of turning on.
        assertFalse(opened(notices, R.id.sv_show_details));
        click(notices, R.id.sv_show_details);
        assertEquals("请先开启接收新消息通知", ShadowToast.getTextOfLatestToast());

        // A newly built instance must still show notices off and sound on, so the choice outlives
        // the screen that made it.
        NewMessageInformActivity again = Robolectric.buildActivity(NewMessageInformActivity.class).setup().get();
        assertFalse(opened(again, R.id.sv_accept_message));
        assertTrue(opened(again, R.id.sv_sound));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        String phone = newPhone();
        // The test relies on the registered password being "secret1", which is later entered as
        // the correct old password.
        JSONObject user = register(phone, "小明", 0, "1990-05-06");
        AccountSecurityActivity security = openAccountSecurity(user);
        click(security, R.id.rl_alter_password);
        AlterPasswordActivity password = next(security, AlterPasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_old_password)).setText("wrong1");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("secret2");
        ((EditText) password.findViewById(R.id.et_verify_password)).setText("secret2");
        click(password, R.id.tv_right);
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open and leaves the current token valid.
        assertFalse(password.isFinishing());
        assertFalse(loggedOut(user));

        ((EditText) password.findViewById(R.id.et_old_password)).setText("secret1");
        click(password, R.id.tv_right);
        // A successful change leads to LaunchActivity and invalidates the old token, and logging
        // in with the new password returns errorCode "0".
        next(password, LaunchActivity.class);
        assertTrue(loggedOut(user));
        assertEquals("0", call(HttpUrls.USER_LOGIN, "phone", phone, "password", "secret2").getString("errorCode"));
    }

    @Test
    public void thePhoneNumberChangesAfterThePasswordAndTheNewNumbersCode() throws Exception {
        JSONObject user = user(0);
        AccountSecurityActivity security = openAccountSecurity(user);
        click(security, R.id.rl_phone_number);
        VerifyPasswordActivity verify = next(security, VerifyPasswordActivity.class);
        ((EditText) verify.findViewById(R.id.et_password)).setText("wrong1");
        click(verify, R.id.tv_right);
        // A wrong password keeps the user on the verification screen; only the correct one leads
        // on to the phone change.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.et_password)).setText("secret1");
        click(verify, R.id.tv_right);
        AlterMobilePhoneActivity alter = next(verify, AlterMobilePhoneActivity.class);

        String phone = newPhone();
        ((EditText) alter.findViewById(R.id.et_mobile_phone)).setText(phone);
        click(alter, R.id.bt_auth_code);
        ((EditText) alter.findViewById(R.id.et_auth_code)).setText(smsCode(phone, 5));
        click(alter, R.id.tv_right);
        waitFor("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phone, me(user).getString("phone"));
        assertEquals("+86　" + phone, text(security, R.id.tv_phone_number));
    }

    @Test
    public void closingTheAccountFreesThePhoneAndReturnsToTheWelcome() throws Exception {
        String phone = newPhone();
        JSONObject user = register(phone, "小明", 0, "1990-05-06");
        AccountSecurityActivity security = openAccountSecurity(user);
        click(security, R.id.rl_logout_account);
        tap("不喜欢Vimatch");
        next(security, LaunchActivity.class);
        assertTrue(loggedOut(user));
        // After closing, the phone check reports the number as not existing.
        assertEquals("{\"existence\":false}", call(HttpUrls.JUDGE_PHONE, "phone", phone).getString("results"));
    }

    @Test
    public void feedbackOfTenCharactersOrMoreIsSent() throws Exception {
        SettingActivity settings = openSettings(user(0));
        click(settings, R.id.rl_opinion_feedback);
        OpinionFeedbackActivity feedback = next(settings, OpinionFeedbackActivity.class);
        EditText opinion = feedback.findViewById(R.id.et_opinion);
        // Nine characters are refused with a toast; the second text, ten characters padded with
        // spaces, is accepted, and the field is emptied after the confirmation.
        opinion.setText("九个字的意见太短了");
        click(feedback, R.id.bt_submit_feedback);
        assertEquals("意见至少10个字以上", ShadowToast.getTextOfLatestToast());
        opinion.setText(" 十个字的意见刚刚好了 ");
        click(feedback, R.id.bt_submit_feedback);
        tap("好的");
        assertEquals("", opinion.getText().toString());
    }

    @Test
    public void theUpdateCheckSaysThisIsTheNewestVersion() throws Exception {
        SettingActivity settings = openSettings(user(0));
        click(settings, R.id.rl_update);
        tap("当前版本已经是最新版本");
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A 3 MB file in the cache directory makes the size label show megabytes before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = openSettings(user(0));
        assertTrue(text(settings, R.id.tv_buffer).endsWith("MB"));
        click(settings, R.id.rl_clean_buffer);
        tap("好");
        assertFalse(cached.exists());
        // After clearing, both this screen and a newly built one must show "0k", so the label is
        // recomputed and not cached.
        assertEquals("0k", text(settings, R.id.tv_buffer));
        assertEquals("0k", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_buffer));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        SettingActivity settings = openSettings(user(0));
        click(settings, R.id.rl_about);
        assertEquals("版本 1.0", text(next(settings, AboutUsActivity.class), R.id.tv_current_version));
    }

    @Test
    public void logoutReturnsToTheWelcomeAndForgetsTheToken() throws Exception {
        JSONObject user = user(0);
        SettingActivity settings = openSettings(user);
        click(settings, R.id.bt_logout);
        tap("退出登录");
        next(settings, LaunchActivity.class);
        // Logout must remove the saved token from SPUtils, and the server must reject it.
        assertNull(SPUtils.getString(RuntimeEnvironment.getApplication(), "token", null));
        assertTrue(loggedOut(user));
    }
}
