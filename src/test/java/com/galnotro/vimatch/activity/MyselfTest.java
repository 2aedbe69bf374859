/*
 * Exercises the screens behind the Myself tab: personal details (nickname, region, birthday,
 * gender, head picture, looks and wealth videos) and the photo album. Each change is checked on
 * screen, in the server record returned by me(user), or after forgetTheUserInMemory and a reopen;
 * the reopen proves the value comes back from storage and not from memory. pickPicture is the
 * shared path for image uploads. It grants permissions, runs the caller's opener, picks the album
 * entry, answers the picker and waits until the latest dialog closes. Credit checks read the
 * server balance after videos are published or re-recorded.
 */
package com.galnotro.vimatch.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.http.HttpUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyselfTest extends AppTest {

    /** With the pictures' permissions granted, opens the choice, picks from the album and waits for the upload. */
    private static void pickPicture(Activity activity, Runnable open) throws Exception {
        // Permissions are granted before the opener runs, so the opener's tap reaches the choice
        // of picture source.
        grantCameraAndStorage();
        open.run();
        tap("从手机相册选择");
        answerPicker(activity);
        // The upload counts as finished once the most recent dialog is no longer showing.
        waitFor("the upload", () -> !ShadowDialog.getLatestDialog().isShowing());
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
        // The first row's text is saved so the wait can tell when the list has been replaced by
        // the cities of the province in row 4.
        String first = text(row(list, 0), R.id.tv_name);
        String province = text(row(list, 4), R.id.tv_name);
        tapItem(list, 4);
        waitFor("the cities", () -> !text(row(list, 0), R.id.tv_name).equals(first));
        // The region label joins province and city with no separator: rows reading A and B give
        // "AB".
        String city = text(row(list, 1), R.id.tv_name);
        tapItem(list, 1);
        back(address, details);
        assertEquals(province + city, text(details, R.id.tv_region));

        // Dropping the in-memory user makes the reopened screen take nickname and region from
        // storage.
        forgetTheUserInMemory();
        details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("大明", text(details, R.id.tv_nickname));
        assertEquals(province + city, text(details, R.id.tv_region));
    }

    @Test
    public void aBirthdaySetsTheConstellationAndAnUnderageOneIsRefused() throws Exception {
        JSONObject user = user(1);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        // Months are zero-based, so 0 is January and 11 is December: the 2020 date is refused with
        // the age-limit toast, and the second pick shows as "1995-12-25".
        pickDate(details, R.id.rl_birthday, 2020, 0, 1);
        assertEquals("你的年龄低于Vimatch的最低年龄限制", ShadowToast.getTextOfLatestToast());
        pickDate(details, R.id.rl_birthday, 1995, 11, 25);
        waitFor("the new birthday", () -> text(details, R.id.tv_birthday).equals("1995-12-25"));
        // 25 December lies in Capricorn's range, so the constellation label follows the stored
        // date.
        assertEquals("摩羯座", text(details, R.id.tv_constellation));

        forgetTheUserInMemory();
        PersonalDetalisActivity again = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("1995-12-25", text(again, R.id.tv_birthday));
        assertEquals("摩羯座", text(again, R.id.tv_constellation));
    }

    @Test
    public void aNewHeadPictureIsUploadedAndStored() throws Exception {
        JSONObject user = user(0);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_head_portrait);
        HeadPortraitActivity head = next(details, HeadPortraitActivity.class);
        pickPicture(head, () -> click(head, R.id.tv_right));
        // The test waits until the server record has a non-empty headImg, then fetches that URL
        // directly to check that it serves a JPEG.
        waitFor("the stored picture", () -> !me(user).getString("headImg").isEmpty());
        okhttp3.Request picture = new okhttp3.Request.Builder().url(me(user).getString("headImg")).build();
        assertEquals("image/jpeg", new okhttp3.OkHttpClient().newCall(picture).execute().header("Content-Type"));
    }

    @Test
    public void aGenderChangeIsStoredAndShownAfterARestart() throws Exception {
        JSONObject user = user(0);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        // user(0) starts as male; after female is chosen and confirmed, the server stores sex "1".
        assertEquals("男", text(details, R.id.tv_gender));
        click(details, R.id.rl_gender);
        GenderActivity gender = next(details, GenderActivity.class);
        click(gender, R.id.rl_female);
        tap("确定");
        back(gender, details);
        assertEquals("女", text(details, R.id.tv_gender));
        assertEquals("1", me(user).getString("sex"));

        forgetTheUserInMemory();
        details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        assertEquals("女", text(details, R.id.tv_gender));
        click(details, R.id.rl_gender);
        GenderActivity again = next(details, GenderActivity.class);
        click(again, R.id.rl_female);
        // After a reopen, tapping the gender already stored shows no alert, which proves the
        // stored value is loaded as the current one.
        assertNull(dialogText(R.id.tv_alert_msg));
    }

    @Test
    public void theOwnLooksVideoTakesCommentsAndOffersAReRecord() throws Exception {
        JSONObject user = user(1);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_appearance);
        // Before any looks video exists, the appearance entry only shows a toast and opens no
        // screen.
        waitFor("the toast", () -> "您还没有录制颜值视频".equals(ShadowToast.getTextOfLatestToast()));

        String videoId = publish(user, 1).getString("id");
        click(details, R.id.rl_appearance);
        BeautifulVideoActivity video = next(details, BeautifulVideoActivity.class);
        ((EditText) video.findViewById(R.id.et_comment_content)).setText("好看");
        click(video, R.id.bt_comment);
        waitFor("the comment", () -> call(HttpUrls.DISCOVER_COMMENT_LIST, "token", user.getString("token"), "videoId", videoId)
                .getString("results").contains("好看"));
        ListView list = video.findViewById(R.id.lv_commment_content);
        // The list must reach three items once the comment appears; the item at position 1 is then
        // clicked to open the reply popup.
        waitFor("the comment shown", () -> list.getCount() == 3);
        list.performItemClick(null, 1, 1);
        View reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reply.findViewById(R.id.et_message_content)).setText("谢谢");
        reply.findViewById(R.id.bt_send).performClick();
        // Sending from the reply popup must also hide the soft keyboard.
        assertFalse("the keyboard closes with the reply box", keyboardShown());

        grantCameraAndStorage();
        click(video, R.id.bt_again_record);
        tap("继续");
        next(video, MovieRecordActivity.class);
        // After reaching the recorder, the credits read back must be "20".
        assertEquals("20", credits(user));
    }

    @Test
    public void reRecordingTheWealthVideoNamesItAndWithoutCreditsLeadsToTheRecharge() throws Exception {
        JSONObject user = user(0);
        publish(user, 2);
        PersonalDetalisActivity details = openFromMyself(user, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_tyrant);
        RichManVideoActivity video = next(details, RichManVideoActivity.class);
        click(video, R.id.bt_again_record);
        // The first re-record asks to spend 5 credits; cancelling leaves the balance unchanged.
        waitFor("the re-record dialog", () -> "更换土豪验证视频需要消耗5积分哦".equals(dialogText(R.id.tv_alert_msg)));
        tap("取消");
        // Four more wealth publishes bring the balance to 0, as the final assert checks, so the
        // next re-record offers the recharge instead.
        for (int i = 0; i < 4; i++) {
            publish(user, 2);
        }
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
        // The picture goes into slot 1 and is saved through tv_right, which closes the album; the
        // server then holds one photo.
        pickPicture(album, () -> tapItem(slots, 1));
        click(album, R.id.tv_right);
        waitFor("saved", album::isFinishing);
        assertEquals(1, me(user).getJSONArray("listPhoto").size());

        PhotoAlbumActivity again = openFromMyself(user, R.id.rl_photo_album, PhotoAlbumActivity.class);
        RecyclerView shown = again.findViewById(R.id.rv_content);
        pickPicture(again, () -> tapItem(shown, 1));
        // In the reopened album, slot 0 holds the saved picture and deleting it empties the server
        // list at once, while the new picture is stored only on saving, so one photo remains.
        tapItem(shown, 0);
        tap("删除");
        waitFor("deleted", () -> me(user).getJSONArray("listPhoto").isEmpty());
        click(again, R.id.tv_right);
        waitFor("the new picture saved", again::isFinishing);
        assertEquals(1, me(user).getJSONArray("listPhoto").size());
    }
}
