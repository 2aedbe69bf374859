package com.galnotro.vimatch.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.http.HttpUrls;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyselfTest extends AppTest {

    static JSONObject user(int sex) throws Exception {
        return register(newPhone(), "小明", sex, "1990-05-06");
    }

    static <T extends Activity> T openFromMyself(JSONObject user, int row, Class<T> type) {
        MainActivity main = openMain(user);
        click(main, R.id.ll_myself);
        click(main, row);
        return next(main, type);
    }

    /** Waits for the screen to close and hands its result back to the screen that opened it. */
    static void back(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " closing", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static JSONObject me(JSONObject user) throws Exception {
        return JSON.parseObject(call(HttpUrls.USERINFO_BY_TOKEN, "token", user.getString("token")).getString("results"));
    }

    static String credits(JSONObject user) throws Exception {
        return JSON.parseObject(call(HttpUrls.CONSUME_CREDITS, "token", user.getString("token")).getString("results")).getString("score");
    }

    static void until(String what, Callable<Boolean> server) {
        waitFor(what, () -> {
            try {
                return server.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int position, int id) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void tapItem(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the text in the dialog on top. */
    static void tap(String text) {
        View[] view = new View[1];
        waitFor(text, () -> ShadowDialog.getLatestDialog() != null
                && (view[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        view[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** With the pictures' permissions granted, opens the choice, picks from the album and answers the picker. */
    static void pickPicture(Activity activity, Runnable open) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open.run();
        tap("从手机相册选择");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the upload", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static JSONObject publish(JSONObject user, int type) throws Exception {
        return JSON.parseObject(call(HttpUrls.UPLOAD_VIDEO, "token", user.getString("token"), "type", String.valueOf(type),
                "videoUrl", HttpUrls.BASE_URL + "/files/v.mp4", "videoImg", HttpUrls.BASE_URL + "/files/v.jpg").getString("results"));
    }

    @Test
    public void nicknameAndAddressAreStoredAndShownAfterARestart() throws Exception {
        JSONObject user = user(0);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);

        click(details, R.id.rl_nickname);
        NicknameActivity nickname = next(details, NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("大明");
        click(nickname, R.id.tv_right);
        back(nickname, details);
        assertEquals("大明", text(details, R.id.tv_nickname));

        click(details, R.id.rl_region);
        AddressActivity address = next(details, AddressActivity.class);
        RecyclerView list = address.findViewById(R.id.rv_content);
        String first = text(list, 0, R.id.tv_name);
        String province = text(list, 4, R.id.tv_name);
        tapItem(list, 4);
        waitFor("the cities", () -> !text(list, 0, R.id.tv_name).equals(first));
        String city = text(list, 1, R.id.tv_name);
        tapItem(list, 1);
        back(address, details);
        assertEquals(province + city, text(details, R.id.tv_region));

        forgetTheUserInMemory();
        details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("大明", text(details, R.id.tv_nickname));
        assertEquals(province + city, text(details, R.id.tv_region));
    }

    @Test
    public void aBirthdaySetsTheConstellationAndAnUnderageOneIsRefused() throws Exception {
        JSONObject user = user(1);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        pickDate(details, 2020, 0, 1);
        assertEquals("你的年龄低于Vimatch的最低年龄限制", ShadowToast.getTextOfLatestToast());
        pickDate(details, 1995, 11, 25);
        waitFor("the new birthday", () -> text(details, R.id.tv_birthday).equals("1995-12-25"));
        assertEquals("摩羯座", text(details, R.id.tv_constellation));

        forgetTheUserInMemory();
        PersonalDetalisActivity again = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("1995-12-25", text(again, R.id.tv_birthday));
        assertEquals("摩羯座", text(again, R.id.tv_constellation));
    }

    private static void pickDate(PersonalDetalisActivity details, int year, int month, int day) {
        click(details, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) details.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor("the picker closing", () -> details.getFragmentManager().findFragmentByTag("Datepickerdialog") == null);
    }

    @Test
    public void aNewHeadPictureIsUploadedAndStored() throws Exception {
        JSONObject user = user(0);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_head_portrait);
        HeadPortraitActivity head = next(details, HeadPortraitActivity.class);
        pickPicture(head, () -> click(head, R.id.tv_right));
        until("the stored picture", () -> !me(user).getString("headImg").isEmpty());
        okhttp3.Request picture = new okhttp3.Request.Builder().url(me(user).getString("headImg")).build();
        assertEquals("image/jpeg", new okhttp3.OkHttpClient().newCall(picture).execute().header("Content-Type"));
    }

    @Test
    public void theGenderRowOpensTheGenderChoice() throws Exception {
        PersonalDetalisActivity details = openFromMyself(user(0),
                R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("男", text(details, R.id.tv_gender));
        click(details, R.id.rl_gender);
        GenderActivity gender = next(details, GenderActivity.class);
        click(gender, R.id.rl_female);
        tap("确定");
        back(gender, details);
        assertEquals("女", text(details, R.id.tv_gender));
    }

    @Test
    public void theOwnLooksVideoTakesCommentsAndItsReRecordCostsCredits() throws Exception {
        JSONObject user = user(1);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_appearance);
        waitFor("the toast", () -> "您还没有录制颜值视频".equals(ShadowToast.getTextOfLatestToast()));

        String videoId = publish(user, 1).getString("id");
        click(details, R.id.rl_appearance);
        BeautifulVideoActivity video = next(details, BeautifulVideoActivity.class);
        ((EditText) video.findViewById(R.id.et_comment_content)).setText("好看");
        click(video, R.id.bt_comment);
        until("the comment", () -> call(HttpUrls.DISCOVER_COMMENT_LIST, "token", user.getString("token"), "videoId", videoId)
                .getString("results").contains("好看"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(video, R.id.bt_again_record);
        tap("继续");
        next(video, MovieRecordActivity.class);
        assertEquals("15", credits(user));
    }

    @Test
    public void reRecordingTheWealthVideoWithoutCreditsLeadsToTheRecharge() throws Exception {
        JSONObject user = user(0);
        publish(user, 2);
        for (int i = 0; i < 4; i++) {
            call(HttpUrls.INTEGRAL_CHECK, "token", user.getString("token"), "type", "2");
        }
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_tyrant);
        RichManVideoActivity video = next(details, RichManVideoActivity.class);
        click(video, R.id.bt_again_record);
        tap("充值");
        next(video, WeChatRechargeActivity.class);
        assertEquals("0", credits(user));
    }

    @Test
    public void anAlbumPictureIsAddedThenDeleted() throws Exception {
        JSONObject user = user(1);
        PhotoAlbumActivity album = openFromMyself(user, R.id.rl_photo_album, PhotoAlbumActivity.class);
        RecyclerView slots = album.findViewById(R.id.rv_content);
        pickPicture(album, () -> tapItem(slots, 1));
        click(album, R.id.tv_right);
        waitFor("saved", album::isFinishing);
        assertEquals(1, me(user).getJSONArray("listPhoto").size());

        album = openFromMyself(user, R.id.rl_photo_album, PhotoAlbumActivity.class);
        tapItem(album.findViewById(R.id.rv_content), 0);
        tap("删除");
        until("deleted", () -> me(user).getJSONArray("listPhoto").isEmpty());
    }
}
