/*
 * Robolectric tests of discovery, from the wheels on the discover tab through the map and results
 * to one person's details, photos, complaint and comments. Before each test, a random point is set
 * as the device location and a new rater is registered. The system property has to be set before
 * any activity opens, and it is cleared after the test. candidate() registers a man, has the rater
 * score his looks and wealth videos, and makes him search from a point just north, so the server
 * can find him. Names carry a per-test tag so that users left by other tests never match.
 */
package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.fragment.DiscoverResultDetailsFragment;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.pickerview.WheelView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTest {
    /**
     * Only the count of this list is compared against the permissions the search requests, not the
     * names.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The centre of this test's search. Candidates are placed relative to it.
     */
    private double lat, lng;
    /**
     * Registered again for every test. This user scores the candidates' videos and writes the
     * first comment.
     */
    private JSONObject rater;

    /** Each test searches around a place of its own, far from the others' users. */
    @Before
    public void placeTheDevice() throws Exception {
        Random random = new Random();
        // The latitude falls between 30 and 39.999, in steps of 0.001. For example, nextInt giving
        // 2500 puts it at 32.5. The longitude likewise falls between -40 and -30.001.
        lat = 30 + random.nextInt(10000) / 1000.0;
        lng = -40 + random.nextInt(10000) / 1000.0;
        System.setProperty("vimatch.location", lat + "," + lng);
        rater = register(newPhone(), "评委", 0, "1990-01-01");
    }

    @After
    public void backToTheDefaultPlace() {
        System.clearProperty("vimatch.location");
    }

    /** A man about 1 km north whose looks video is rated {@code face} and wealth video {@code tyrant}, found once he searched. */
    private JSONObject candidate(String name, double face, int tyrant) throws Exception {
        // A latitude offset of 0.009 degrees is about 1.0 km at 111 km per degree. The photos page
        // later expects exactly "1.0Km".
        return candidate(name, face, tyrant, 0.009);
    }

    private JSONObject candidate(String name, double face, int tyrant, double north) throws Exception {
        JSONObject u = register(newPhone(), name, 0, "1995-03-04");
        for (int type = 1; type <= 2; type++) {
            // Type 1 is the looks video and takes face as its score. Type 2 is wealth and takes
            // tyrant.
            call(HttpUrls.APPRAISE_VIDEO, "token", rater.getString("token"), "id", publish(u, type).getString("id"),
                    "score", String.valueOf(type == 1 ? face : tyrant));
        }
        // His own search at the offset point is what records his location, so he can show up in
        // others' results.
        call(HttpUrls.SEARCH_FRIENDS, "token", u.getString("token"), "latitude", "" + (lat + north), "longitude", "" + lng);
        return u;
    }

    /** From the discover tab: the search asks for its permissions and, once they are granted, opens the map. */
    private DiscoverMapActivity searchFromTheTab(JSONObject user) {
        MainActivity main = openMain(user);
        click(main, R.id.ll_discover);
        return searchFromTheTab(main);
    }

    private DiscoverMapActivity searchFromTheTab(MainActivity main) {
        click(main, R.id.bt_discover_search);
        assertEquals(PERMISSIONS.length, grantAsked(main).requestedPermissions.length);
        return next(main, DiscoverMapActivity.class);
    }

    /** Searches from the tab, taps the person with this name among the results and waits for their details. */
    private DiscoverResultDetailsFragment details(JSONObject me, String name) {
        DiscoverResultActivity results = next(searchFromTheTab(me), DiscoverResultActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_content);
        // If the name is not among the laid-out rows, indexOf gives -1 and getChildAt returns
        // null, so the click fails with a NullPointerException.
        list.getChildAt(names(list).indexOf(name)).performClick();
        ViewPager pager = next(results, DiscoverResultDetailsActivity.class).findViewById(R.id.vp_fragment);
        DiscoverResultDetailsFragment details = (DiscoverResultDetailsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The details count as loaded only once the header shows the tapped person's name.
        waitFor("the details", () -> name.equals(text(header(details), R.id.tv_nickname)));
        return details;
    }

    private static ListView comments(DiscoverResultDetailsFragment details) {
        return details.getView().findViewById(R.id.lv_commment_content);
    }

    private static View header(DiscoverResultDetailsFragment details) {
        // Position 0 of the comment list is the header. A fresh view is built on every call with a
        // null convertView, so it always reflects the adapter's current data.
        return comments(details).getAdapter().getView(0, null, comments(details));
    }

    private static List<String> shownComments(DiscoverResultDetailsFragment details) {
        ListView list = comments(details);
        List<String> shown = new ArrayList<>();
        // The loop skips the header at position 0 and the footer at the last position. With a
        // count of 4, only positions 1 and 2 are read.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.tv_content));
        }
        return shown;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // This reads only the child views currently laid out, not every adapter item. With many
        // results, rows past the screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    @Test
    public void theSearchFindsThoseWhoMatchTheLooksAndWealthChosenOnTheWheels() throws Exception {
        // The tail of a fresh phone number serves as a tag that keeps this test's names apart from
        // every other test's.
        String tag = newPhone().substring(7);
        // Only the first candidate has both high looks and wealth 4. The second fails the wealth
        // chosen on the wheel, and the third fails the looks.
        candidate("富帅" + tag, 8, 4);
        candidate("小康" + tag, 8, 2);
        candidate("富丑" + tag, 3, 4);
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");

        MainActivity main = openMain(me);
        click(main, R.id.ll_discover);
        WheelView wealth = main.findViewById(R.id.wv_rich_value);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_rich_value).getVisibility());
        // The tap lands a fifth of the height below the centre, on an item under the selected one,
        // which the wheel then scrolls to.
        tap(wealth, wealth.getHeight() / 2f + wealth.getHeight() / 5f);
        waitFor("the wheel turned", () -> {
            View screen = main.getWindow().getDecorView();
            // Robolectric draws no frames; a frame moves the wheel
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            // The wait ends when the wheel settles on item 3.
            return wealth.getCurrentItem() == 3;
        });

        List<String> names = names(next(searchFromTheTab(main), DiscoverResultActivity.class).findViewById(R.id.rv_content));
        assertTrue(names.toString(), names.contains("富帅" + tag));
        assertFalse(names.toString(), names.contains("小康" + tag));
        assertFalse(names.toString(), names.contains("富丑" + tag));
    }

    private static void tap(View view, float y) {
        // Down and up come 10 ms apart at the same point, so the view sees a tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void aSearchThatFindsNobodyPromptsForMoreSettingsAndAWiderDistanceThenFindsThem() throws Exception {
        String tag = newPhone().substring(7);
        // An offset of 0.05 degrees is about 5.5 km, beyond the 2000 m range set below, so the
        // first search finds nobody.
        candidate("远方" + tag, 8, 4, 0.05);
        candidate("远丑" + tag, 3, 4, 0.05);
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");
        // Setting type 4 holds the distance range in metres. 2000 is later shown as "2km", and the
        // maximum is stored as 100000.
        call(HttpUrls.ALTER_SETTING, "token", me.getString("token"), "type", "4", "value", "2000");

        DiscoverMapActivity map = searchFromTheTab(me);
        // The test waits for both the more-settings panel and the empty-result toast, since they
        // may appear in either order.
        waitFor("the prompt", () -> map.findViewById(R.id.ll_more_setting).getVisibility() == View.VISIBLE
                && "暂无信息".equals(ShadowToast.getTextOfLatestToast()));

        click(map, R.id.bt_more_setting);
        DiscoverMoreSettingActivity more = next(map, DiscoverMoreSettingActivity.class);
        TextView distance = more.findViewById(R.id.tv_distance_range);
        assertEquals("2km", distance.getText().toString());
        View bar = more.findViewById(R.id.rsb_distance_bar);
        // Pressing and releasing at the bar's right edge drags the range to its end, which shows
        // "100km+".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() - 1, 5, 0));
        assertEquals("100km+", distance.getText().toString());
        waitFor("the setting stored", () -> setting(me, "distanceRange").equals("100000"));

        more.onBackPressed();
        back(more, map);
        // Coming back, the map is expected to search again with the wider range and open the
        // results.
        DiscoverResultActivity results = next(map, DiscoverResultActivity.class);
        List<String> names = names(results.findViewById(R.id.rv_content));
        assertTrue(names.toString(), names.contains("远方" + tag));
        // The far candidate with looks 3 must still be excluded, so the looks filter outlasts the
        // change of distance.
        assertFalse("the looks chosen on the tab still hold", names.contains("远丑" + tag));
    }

    @Test
    public void aCommentAndAReplyToAnotherShowInTheListAndReachTheServer() throws Exception {
        String tag = newPhone().substring(7);
        JSONObject him = candidate("富帅" + tag, 8, 4);
        String videoId = ask(HttpUrls.GET_USER_INFO, rater, "userId", him.getString("id")).getJSONObject("yzVideo").getString("id");
        // toUserId and parentId of 0 make a top-level comment. The server stores no toUserName for
        // it, as the final list shows.
        call(HttpUrls.DISCOVER_COMMENT, "token", rater.getString("token"), "videoId", videoId, "toUserId", "0", "parentId", "0", "content", "不错");
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");

        DiscoverResultDetailsFragment details = details(me, "富帅" + tag);
        assertEquals("颜值:8.0分", text(header(details), R.id.tv_face));
        assertEquals("1次播放", text(header(details), R.id.tv_play_count));
        assertEquals(View.GONE, header(details).findViewById(R.id.iv_cover).getVisibility());
        waitFor("the comment of another", () -> shownComments(details).equals(Arrays.asList("评委：不错")));

        // The last adapter item is the footer that holds the comment input.
        View footer = comments(details).getAdapter().getView(comments(details).getAdapter().getCount() - 1, null, comments(details));
        ((EditText) footer.findViewById(R.id.et_comment_content)).setText("真帅");
        footer.findViewById(R.id.bt_comment).performClick();
        waitFor("my comment", () -> shownComments(details).size() == 2);

        // Position 1 is the first comment, the rater's, so the reply popup is addressed to the
        // rater.
        comments(details).performItemClick(null, 1, 1);
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText message = reply.getContentView().findViewById(R.id.et_message_content);
        assertEquals("回复评委:", message.getHint().toString());
        message.setText("谢谢");
        reply.getContentView().findViewById(R.id.bt_send).performClick();
        assertFalse("the keyboard closes with the reply box", keyboardShown());
        waitFor("my reply", () -> shownComments(details).size() == 3);
        // In the shown text, a reply carries the replied-to name between the author's name and the
        // content.
        assertEquals(Arrays.asList("评委：不错", "找人" + tag + "：真帅", "找人" + tag + "回复评委：谢谢"), shownComments(details));

        List<String> stored = new ArrayList<>();
        // The server's list is checked too. Only the reply has a toUserName.
        for (Object c : ask(HttpUrls.DISCOVER_COMMENT_LIST, rater, "videoId", videoId).getJSONArray("items")) {
            stored.add(((JSONObject) c).getString("toUserName") + "/" + ((JSONObject) c).getString("content"));
        }
        assertEquals(Arrays.asList("/不错", "/真帅", "评委/谢谢"), stored);
    }

    @Test
    public void swipingAwayAndBackToTheLastDetailsWhileTheNextPageLoadsAddsItOnce() throws Exception {
        String tag = newPhone().substring(7);
        // 31 candidates fill more than one page. The assertions expect 30 on the first, so item 29
        // is the last one loaded.
        for (int i = 0; i < 31; i++) {
            candidate("富帅" + i + tag, 8, 4);
        }
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");
        DiscoverResultActivity results = next(searchFromTheTab(me), DiscoverResultActivity.class);
        ViewPager pager;
        // While the server is held, the next page's request stays in flight. Swiping away to 28
        // and back to 29 can then ask for it twice. The finally block releases the server even if
        // a step fails, so later requests are not left waiting.
        holdServer(true);
        try {
            tapItem(results.findViewById(R.id.rv_content), 29);
            pager = next(results, DiscoverResultDetailsActivity.class).findViewById(R.id.vp_fragment);
            pager.setCurrentItem(28);
            pager.setCurrentItem(29);
        } finally {
            holdServer(false);
        }
        waitFor("the next page", () -> pager.getAdapter().getCount() > 30);
        // The sleep and the looper idle let a late second append land before the pages are
        // counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pages.getCount(); i++) {
            shown.add(((DiscoverResultBean) pages.getItem(i).getArguments().getSerializable("discoverResultBean")).getUserId());
        }
        // Each page's user id goes into a set. If the sizes match, no user appears twice.
        assertEquals("each person once", pages.getCount(), shown.size());
    }

    @Test
    public void theDetailsShareTheirVideoAndSendThemAFriendRequest() throws Exception {
        String tag = newPhone().substring(7);
        JSONObject him = candidate("富帅" + tag, 8, 4);
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");

        DiscoverResultDetailsFragment details = details(me, "富帅" + tag);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 7 and the voice button is toggled twice. The device volume must
        // still be 7 afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        header(details).findViewById(R.id.iv_video_voice).performClick();
        header(details).findViewById(R.id.iv_video_voice).performClick();
        assertEquals("muting the video leaves the device's volume", 7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        header(details).findViewById(R.id.iv_share).performClick();
        android.app.AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("富帅" + tag + "的视频好6，快戳进来吧~", shadowOf(board).getTitle().toString());
        // Item 0 of the share board is expected to fail with the toast, because no WeChat client
        // is installed.
        shadowOf(board).clickOnItem(0);
        assertEquals("分享失败了，未安装微信客户端", ShadowToast.getTextOfLatestToast());

        header(details).findViewById(R.id.tv_add_friend).performClick();
        waitFor("the answer", () -> "已成功添加对方为好友，待对方确认".equals(dialogText(R.id.tv_alert_msg)));

        // The first entry in his friend notifications must come from me, with status 0.
        JSONObject request = ask(HttpUrls.IM_FRIENDS_NOTIFY, him).getJSONArray("items").getJSONObject(0);
        assertEquals(me.getString("id"), request.getString("id"));
        assertEquals(0, request.getIntValue("status"));
    }

    @Test
    public void theirPhotosPageLeadsToAComplaintThatMustNameAReasonAndToTheComplaintRules() throws Exception {
        String tag = newPhone().substring(7);
        JSONObject him = candidate("富帅" + tag, 8, 4);
        String photo = HttpUrls.BASE_URL + "/files/welcome2.png";
        // The album saves two entries with the same URL. The banner must still count 2 pages.
        call(HttpUrls.SAVE_ALBUM, "token", him.getString("token"), "imgs", "[{\"photoUrl\":\"" + photo + "\"},{\"photoUrl\":\"" + photo + "\"}]");
        JSONObject me = register(newPhone(), "找人" + tag, 1, "1996-02-03");

        DiscoverResultDetailsFragment details = details(me, "富帅" + tag);
        header(details).findViewById(R.id.iv_head_portrait).performClick();
        DiscoverResultPhotoDetailsActivity photos = next(details.getActivity(), DiscoverResultPhotoDetailsActivity.class);
        ViewPager banner = photos.findViewById(R.id.banner_photo_alpha);
        waitFor("the photos", () -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("富帅" + tag, text(photos, R.id.tv_name));
        assertEquals("♂  " + him.getString("age"), text(photos, R.id.tv_gender));
        // The constellation follows from the birth date 1995-03-04 given in candidate().
        assertEquals("双鱼座", text(photos, R.id.tv_constellation));
        assertEquals("1.0Km", text(photos, R.id.tv_distance));

        click(photos, R.id.iv_report);
        ComplainActivity complain = next(photos, ComplainActivity.class);
        // Submitting before a reason is chosen must only raise the prompt toast.
        click(complain, R.id.tv_right);
        assertEquals("请先选择投诉原因", ShadowToast.getTextOfLatestToast());
        click(complain, R.id.rb_complaints_content2);
        click(complain, R.id.tv_right);
        waitFor("the answer", () -> "已收到您的投诉，我们会及时处理！".equals(dialogText(R.id.tv_alert_msg)));

        click(complain, R.id.tv_complaints_procedure);
        WebView rules = next(complain, ComplaintsProcedureActivity.class).findViewById(R.id.wv_protocol);
        // The shadow web view records the URL but renders nothing, so the page is fetched directly
        // with OkHttp to check its content.
        Request page = new Request.Builder().url(shadowOf(rules).getLastLoadedUrl()).build();
        assertTrue(new OkHttpClient().newCall(page).execute().body().string().contains("<h3>投诉须知</h3>"));
    }
}
