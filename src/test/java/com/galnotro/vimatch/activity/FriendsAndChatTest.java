/*
 * Robolectric tests that drive the app's friend, notification and chat screens against the server.
 * Each test registers fresh users through AppTest helpers and sets up their relation over HTTP. It
 * then opens MainActivity as one user and taps through the activities, reaching each new screen
 * with next() from the activity that launched it. Results that arrive later are awaited with
 * waitFor on a described condition rather than asserted at once, and every outcome is checked both
 * on screen and in the server's own lists. The private helpers at the end find the home tab, a
 * friend's row, chat rows and the friend requests, and texts() flattens a view tree into its
 * visible text for the assertions.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.fragment.OneFragment;
import com.galnotro.vimatch.http.HttpUrls;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsAndChatTest extends AppTest {

    @Test
    public void aFriendRequestIsListedAcceptedAndBothAreFriends() throws Exception {
        // Each test registers two new users under fresh phone numbers, so no friendship or request
        // carries over from another test.
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        // Only her request to me is made, so my screens start with exactly one pending request.
        askFriend(her, me);

        MainActivity main = openMain(me);
        View home = homeTab(main);
        waitFor("the friend request's red point", () -> home.findViewById(R.id.v_friend_point).getVisibility() == View.VISIBLE);
        // The badge reads 2 because one friend request yields both a friend-request entry and a
        // system notification, as aSystemNotificationIsListedAndOpened shows. Once the request is
        // accepted and the requests screen is closed, only the notification is left, so the badge
        // drops to 1.
        assertEquals("2", text(main, R.id.tv_unread_total_num));
        FriendNotificationActivity requests = openRequests(main);
        assertTrue(texts(requests.findViewById(R.id.rv_content)).contains("小红"));
        // texts() ends each visible TextView with a newline, so one accept button reads as "接受\n".
        // findViewById searches the whole activity, so this is the first row's button.
        assertEquals("接受\n", texts(requests.findViewById(R.id.tv_accept)));

        click(requests, R.id.tv_accept);
        waitFor("accepted", () -> texts(requests.findViewById(R.id.rv_content)).contains("已添加"));
        waitFor("her on my home tab", () -> texts(home.findViewById(R.id.rv_content)).contains("小红"));
        requests.onBackPressed();
        // The red point is checked only after leaving the requests screen, once the home tab is
        // shown again.
        waitFor("the red point gone", () -> home.findViewById(R.id.v_friend_point).getVisibility() == View.GONE);
        assertEquals("1", text(main, R.id.tv_unread_total_num));
        // Both sides of the server's friend list are checked, so acceptance must reach the server
        // and not only the screen.
        assertEquals("小明", friends(her).getJSONObject(0).getString("nickName"));
        assertEquals("小红", friends(me).getJSONObject(0).getString("nickName"));
    }

    @Test
    public void aFriendWhoDroppedMeCanBeAddedAgainFromTheRequests() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        // After she deletes me, my requests screen is expected to offer 添加 on her row instead of
        // 接受.
        ask(HttpUrls.IM_DELETE_FRIENDS, her, "friendId", me.getString("id"));

        FriendNotificationActivity requests = openRequests(openMain(me));
        waitFor("the add button", () -> "添加\n".equals(texts(requests.findViewById(R.id.tv_accept))));
        click(requests, R.id.tv_accept);
        // Tapping 添加 sends a new request. My row turns to 等待验证, and her request list gets my id
        // with status 0, the value this test expects of a pending request.
        waitFor("waiting for her", () -> texts(requests.findViewById(R.id.rv_content)).contains("等待验证"));
        JSONObject hers = ask(HttpUrls.IM_FRIENDS_NOTIFY, her, "pageSize", "20", "pageNum", "1").getJSONArray("items").getJSONObject(0);
        assertEquals(me.getString("id"), hers.getString("id"));
        assertEquals(0, hers.getIntValue("status"));
    }

    @Test
    public void aFriendsDetailsOpenTheirPhotosOneByOne() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        // APP_LAUNCH, asked for two pictures, supplies image URLs under results as a JSON string.
        // These are saved as her album under photoUrl, so the grid and carousel below expect
        // exactly 2 items.
        JSONArray pictures = JSON.parseArray(call(HttpUrls.APP_LAUNCH, "number", "2").getString("results"));
        JSONArray album = new JSONArray();
        for (int i = 0; i < pictures.size(); i++) {
            album.add(new JSONObject().fluentPut("photoUrl", pictures.getJSONObject(i).getString("imgUrl")));
        }
        call(HttpUrls.SAVE_ALBUM, "token", her.getString("token"), "imgs", album.toJSONString());
        befriend(her, me);

        FriendDetailsActivity details = openDetails(openMain(me));
        waitFor("her details", () -> "小红".equals(text(details, R.id.tv_nickname)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.bt_send_message).getVisibility());
        click(details, R.id.rl_photo_album);
        OtherPhotoAlbumActivity photos = next(details, OtherPhotoAlbumActivity.class);
        RecyclerView grid = photos.findViewById(R.id.rv_content);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the second photo, position 1, must open the carousel on that same photo, hence
        // getCurrentItem() is 1.
        row(grid, 1).performClick();
        CarouselPhotoAlbumActivity carousel = next(photos, CarouselPhotoAlbumActivity.class);
        ViewPager banner = carousel.findViewById(R.id.banner_photo_alpha);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());

        // The details activity is still open underneath, so the chat is started from it and next()
        // reads from details, not from the carousel.
        click(details, R.id.bt_send_message);
        SendMessageActivity chat = next(details, SendMessageActivity.class);
        assertEquals(her.getString("id"), chat.getIntent().getStringExtra("identifier"));
        assertEquals("小红", text(chat, R.id.tv_title));
    }

    @Test
    public void aRequestSwipedAwayIsRefused() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        askFriend(her, me);
        FriendNotificationActivity requests = openRequests(openMain(me));
        SwipeMenuRecyclerView list = requests.findViewById(R.id.rv_content);
        // smoothOpenRightMenu starts an animated open of row 0's right menu. The row is taken as
        // child 0 of the laid-out list.
        list.smoothOpenRightMenu(0);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // nothing draws here by itself: drawing the list runs the menu's scrolling
        Canvas screen = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the delete button", () -> {
            list.draw(screen);
            return row.isMenuOpen();
        });
        ((View) withText(list, "删除").getParent()).performClick();
        waitFor("her request gone", () -> !texts(list).contains("小红"));
        // Refusing also clears the request on the server, where her request list comes back as an
        // empty JSON array.
        assertEquals("[]", ask(HttpUrls.IM_FRIENDS_NOTIFY, her, "pageSize", "20", "pageNum", "1").getString("items"));
    }

    @Test
    public void aRemarkRenamesTheFriend() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        MainActivity main = openMain(me);
        View home = homeTab(main);
        FriendDetailsActivity details = openDetails(main);
        // On the details screen, tv_right in the title bar leads to the friend settings.
        click(details, R.id.tv_right);
        FriendSettingActivity settings = next(details, FriendSettingActivity.class);
        click(settings, R.id.rl_set_remark);
        SetRemarkActivity remark = next(settings, SetRemarkActivity.class);
        EditText et_remark = remark.findViewById(R.id.et_remark);
        // The remark box starts filled with her current nickname.
        assertEquals("小红", et_remark.getText().toString());
        et_remark.setText("红红");
        click(remark, R.id.tv_right);

        // Saving finishes SetRemarkActivity. The details screen and the home tab are then expected
        // to show the remark in place of her nickname.
        waitFor("the remark saved", remark::isFinishing);
        waitFor("her remark in the details", () -> "红红".equals(text(details, R.id.tv_nickname)));
        waitFor("her remark on my home tab", () -> texts(home.findViewById(R.id.rv_content)).contains("红红"));
        // The remark is only on my side: my server friend list reports her as 红红, while her list
        // still shows my own nickname.
        assertEquals("红红", friends(me).getJSONObject(0).getString("nickName"));
        assertEquals("小明", friends(her).getJSONObject(0).getString("nickName"));
    }

    @Test
    public void deletingAFriendInTheSettingsEndsTheFriendship() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        MainActivity main = openMain(me);
        View home = homeTab(main);
        waitFor("her on my home tab", () -> texts(home.findViewById(R.id.rv_content)).contains("小红"));
        FriendDetailsActivity details = openDetails(main);
        click(details, R.id.tv_right);
        FriendSettingActivity settings = next(details, FriendSettingActivity.class);
        click(settings, R.id.rl_complain);
        // The complaint screen receives her id as userId. It is opened from the settings screen,
        // which stays open for the delete below.
        assertEquals(her.getString("id"), next(settings, ComplainActivity.class).getIntent().getStringExtra("userId"));

        // Deleting closes the settings and the details screen beneath them, and the friendship
        // must then be gone from both users' server lists.
        click(settings, R.id.bt_delete);
        waitFor("the settings closed", settings::isFinishing);
        assertTrue(details.isFinishing());
        waitFor("her gone from my home tab", () -> !texts(home.findViewById(R.id.rv_content)).contains("小红"));
        assertEquals(0, friends(me).size());
        assertEquals(0, friends(her).size());
    }

    @Test
    public void aSystemNotificationIsListedAndOpened() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        askFriend(her, me);
        MainActivity main = openMain(me);
        View home = homeTab(main);
        // A friend request also raises the system-notification point, which is separate from the
        // friend-request point.
        waitFor("the notification's red point", () -> home.findViewById(R.id.v_inform_point).getVisibility() == View.VISIBLE);
        click(main, R.id.rl_notification);
        NotificationActivity notifications = next(main, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rv_content);
        waitFor("the notification", () -> list.getAdapter().getItemCount() == 1);
        // The click goes to rl_content inside row 0 rather than to the row view itself.
        row(list, 0).findViewById(R.id.rl_content).performClick();

        NotificationDetalisActivity detail = next(notifications, NotificationDetalisActivity.class);
        // The detail shows the notification's fixed title and a text built from the requester's
        // nickname.
        assertEquals("加好友通知", text(detail, R.id.tv_title_details));
        assertEquals("小红请求添加你为好友", text(detail, R.id.tv_content));
        // Leaving the notifications clears only their point. The friend-request point stays,
        // because the request itself is still pending.
        notifications.onBackPressed();
        waitFor("the red point gone", () -> home.findViewById(R.id.v_inform_point).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_friend_point).getVisibility());
    }

    @Test
    public void theLittleHelperShowsItsQuestionsAndAnswersTheOneTapped() throws Exception {
        // The helper's questions are fetched from the server first, so the test compares against
        // whatever set the server holds.
        JSONArray questions = JSON.parseArray(call(HttpUrls.HELPER_MESSAGE).getString("results"));
        MainActivity main = openMain(register(newPhone(), "小明", 0, "1990-05-06"));
        click(main, R.id.rl_little_helper);
        LittleHelperActivity helper = next(main, LittleHelperActivity.class);
        View list = helper.findViewById(R.id.rv_content);
        // Only the first question is awaited, and the loop then checks that every question is
        // present in the list.
        waitFor("the questions", () -> texts(list).contains(questions.getJSONObject(0).getString("question")));
        for (int i = 0; i < questions.size(); i++) {
            assertTrue(texts(list).contains(questions.getJSONObject(i).getString("question")));
        }
        ((ViewGroup) helper.findViewById(R.id.nflv_question)).getChildAt(1).performClick();
        waitFor("the answer", () -> texts(list).endsWith(questions.getJSONObject(1).getString("question") + "\n"
                + questions.getJSONObject(1).getString("answer") + "\n"));
    }

    @Test
    public void aTextWithAnEmoticonReachesTheFriendWithItsUnreadCount() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        SendMessageActivity chat = openChat(openMain(me), "小红");
        EditText et_message = chat.findViewById(R.id.et_message);
        et_message.setText("你好");
        // The cursor is set after the two characters, so the emoticon is inserted at the end of
        // the text.
        et_message.setSelection(2);
        click(chat, R.id.bt_emoticon);
        GridView emoticons = chat.findViewById(R.id.gv_emoticon);
        // Grid item 14 is expected to insert the code [微笑]. The emoticon travels as this text, and
        // the same string shows on her side.
        emoticons.performItemClick(null, 14, 14);
        click(chat, R.id.bt_send);
        // The sent message is at position 0 of my history, in the right-hand panel.
        assertEquals("你好[微笑]\n", texts(message(chat, 0).findViewById(R.id.rl_right_panel)));

        // Cleared before switching users, so the next openMain runs as her.
        forgetTheUserInMemory();
        MainActivity main = openMain(her);
        View row = friendRow(main, "小明");
        // Her row for me shows 1 unread with the last message as its preview, and the main badge
        // sums to the same 1.
        waitFor("the unread count", () -> "1".equals(text(row, R.id.tv_unread_num)));
        assertEquals("你好[微笑]", text(row, R.id.tv_content));
        waitFor("the main badge", () -> "1".equals(text(main, R.id.tv_unread_total_num)));
        SendMessageActivity hers = openChat(main, "小明");
        // On her side the same message is at position 0, in the left-hand panel.
        assertEquals("你好[微笑]\n", texts(message(hers, 0).findViewById(R.id.rl_left_panel)));
    }

    @Test
    public void aPictureAVoiceClipAndAPlaceReachTheFriend() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        SendMessageActivity chat = openChat(openMain(me), "小红");

        click(chat, R.id.bt_image);
        // answerPicker is expected to answer the chat's image request with a picture, sending the
        // first of the three messages.
        answerPicker(chat);

        // Recording needs the microphone permission, granted on the shadow application before
        // voice mode is entered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.bt_voice_mode);
        View hold = chat.findViewById(R.id.bt_hold_voice);
        // Pressing bt_hold_voice shows voice_sending. Sleeping 1100 ms keeps it held past one
        // second, so the clip's length is at least 1 and matches the "▶ N''" pattern checked on
        // her side.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_sending).getVisibility());
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        click(chat, R.id.bt_location);
        MessageLocationActivity map = next(chat, MessageLocationActivity.class);
        ListView places = map.findViewById(R.id.lv_place);
        // Nearby places load later and the adapter may still be null, so it is tested before its
        // count is read.
        waitFor("the places nearby", () -> places.getAdapter() != null && places.getAdapter().getCount() == 5);
        places.performItemClick(null, 2, 2);
        // The chosen PoiInfo is kept so that her side can be compared with its address and
        // coordinates.
        PoiInfo place = (PoiInfo) places.getAdapter().getItem(2);
        click(map, R.id.tv_right);
        back(map, chat);
        // The picture, the voice clip and the place make 3 rows in my chat history.
        assertEquals(3, ((ListView) chat.findViewById(R.id.lv_content)).getAdapter().getCount());

        forgetTheUserInMemory();
        MainActivity main = openMain(her);
        View row = friendRow(main, "小明");
        // Her row for me counts all 3 unread and previews the last one, the place, as [位置].
        waitFor("three unread", () -> "3".equals(text(row, R.id.tv_unread_num)));
        assertEquals("[位置]", text(row, R.id.tv_content));
        SendMessageActivity hers = openChat(main, "小明");
        ViewGroup image = message(hers, 0).findViewById(R.id.rl_left_message);
        assertTrue(image.getChildAt(0) instanceof ImageView);
        // Row 1 is the voice clip. The pattern allows any whole number of seconds from 1 up, such
        // as "▶ 1''" or "▶ 12''".
        assertTrue(texts(message(hers, 1).findViewById(R.id.rl_left_message)).matches("▶ [1-9]\\d*''\n"));
        View location = message(hers, 2).findViewById(R.id.rl_left_message);
        assertEquals(place.address + "\n", texts(location));
        location.performClick();
        MessageLocationDetailsActivity details = next(hers, MessageLocationDetailsActivity.class);
        // The details map must be centred on the sent place, compared to within 1e-9 degrees.
        LatLng shown = ((MapView) details.findViewById(R.id.mv_map)).getMap().getMapStatus().target;
        assertEquals(place.location.latitude, shown.latitude, 1e-9);
        assertEquals(place.location.longitude, shown.longitude, 1e-9);
    }

    @Test
    public void aMessageWhileTheAppIsAwayBecomesANotificationAsTheNoticeSettingsSay() throws Exception {
        JSONObject me = register(newPhone(), "小明", 0, "1990-05-06");
        JSONObject her = register(newPhone(), "小红", 1, "1992-03-04");
        befriend(her, me);
        // With my token stored, the app is launched through SplashActivity, and start() returns a
        // controller for the MainActivity that the splash started.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", me.getString("token"));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = start(splash.get(), MainActivity.class);
        splash.pause().stop().destroy();
        // Waiting for her row makes sure the friend list is loaded before the app goes to the
        // background.
        friendRow(main.get(), "小红");
        // Pausing and stopping main puts the app in the background, where an incoming message is
        // expected to become a system notification.
        main.pause().stop();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        sendAs(her, me, "在吗");
        // The notification is read under id 1, and the second message below is read under that
        // same id.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("小红", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("小红:在吗", notification.tickerText.toString());
        // notification.sound is a resource URI whose last segment is the numeric resource id, so
        // its entry name identifies the sound played.
        assertEquals("reciev_message_bubble", RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(Integer.parseInt(notification.sound.getLastPathSegment())));

        main.restart().resume();
        click(main.get(), R.id.ll_myself);
        click(main.get(), R.id.rl_setting);
        ActivityController<SettingActivity> settings = start(main.get(), SettingActivity.class);
        click(settings.get(), R.id.rl_new_message);
        ActivityController<NewMessageInformActivity> inform = start(settings.get(), NewMessageInformActivity.class);
        // The show-details and sound switches are turned off, and every screen is backgrounded
        // again before the second message.
        click(inform.get(), R.id.sv_show_details);
        click(inform.get(), R.id.sv_sound);
        inform.pause().stop();
        settings.pause().stop();
        main.pause().stop();

        sendAs(her, me, "睡了吗");
        notification = shadowOf(notifications).getNotification(1);
        // With details hidden, the notification shows the app name and a generic text instead of
        // the sender and the message, and it carries no sound.
        assertEquals("Vimatch", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您收到一条新的消息", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNull(notification.sound);
    }

    /** The friend's row on the home tab, once the friends are listed. */
    private static View friendRow(MainActivity main, String name) {
        RecyclerView list = homeTab(main).findViewById(R.id.rv_content);
        // A one-element array holds the match, because the lambda can only capture effectively
        // final locals.
        View[] row = new View[1];
        waitFor(name + " on the home tab", () -> {
            // Only laid-out children are scanned, so a row scrolled out of view is not found; if
            // several rows match, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i), R.id.tv_name))) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static SendMessageActivity openChat(MainActivity main, String name) {
        // The head portrait inside the row is what opens the chat.
        friendRow(main, name).findViewById(R.id.iv_head_portrait).performClick();
        return next(main, SendMessageActivity.class);
    }

    /** The chat history's row at this position, as the list shows it. */
    private static View message(SendMessageActivity chat, int position) {
        ListView history = chat.findViewById(R.id.lv_content);
        // The row is built fresh from the adapter with no recycled view, so positions not laid out
        // on screen can be read too.
        return history.getAdapter().getView(position, null, history);
    }

    private static FriendNotificationActivity openRequests(MainActivity main) {
        click(main, R.id.rl_friend_notification);
        FriendNotificationActivity requests = next(main, FriendNotificationActivity.class);
        // Waiting for at least one child ensures a first row exists before callers read tv_name or
        // tv_accept.
        waitFor("the requests", () -> ((RecyclerView) requests.findViewById(R.id.rv_content)).getChildCount() > 0);
        return requests;
    }

    /** A friend's details, from the first row of the friend requests. */
    private static FriendDetailsActivity openDetails(MainActivity main) {
        FriendNotificationActivity requests = openRequests(main);
        ((View) requests.findViewById(R.id.tv_name).getParent()).performClick();
        return next(requests, FriendDetailsActivity.class);
    }

    private static JSONArray friends(JSONObject user) {
        // The server sends the list as a JSON string under results, so it is parsed a second time.
        return JSON.parseArray(call(HttpUrls.IM_FRIENDS_LIST, "token", user.getString("token")).getString("results"));
    }

    private static View homeTab(MainActivity main) {
        return fragment(main, OneFragment.class).getView();
    }

    /** The texts shown under this view, one per line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view contributes nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            // EditText and buttons are TextViews too, so each adds one line.
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Children are walked depth first in tree order. Views that are neither TextViews nor
            // groups, such as images, add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
