/*
 * Robolectric tests for the looks tab (ThreeFragment) and the wealth tab (FourFragment) of
 * MainActivity. Users register and publish videos through AppTest helpers, and another user opens
 * the newest video from a tab's grid to like, rate, comment on or share it. Every result is
 * checked both on screen and through server queries. The re-recording and credit tests pass
 * through alert dialogs, the recorder and the editor, comparing credits and consumption records
 * before and after. The private helpers at the top find a tab's grid once it has items, read the
 * hint and comment rows, take the next started activity and simulate a vertical drag.
 */
package com.galnotro.vimatch.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieEditorActivity;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.fragment.FourFragment;
import com.galnotro.vimatch.fragment.ThreeFragment;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LooksAndWealthTest extends AppTest {

    /** Taps the tab and returns its page. */
    private static View tab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        // The tab is tapped before its fragment is looked up, so the page returned is the one now
        // shown.
        click(main, tabId);
        return fragment(main, type).getView();
    }

    /** Taps the tab and returns its grid once it shows videos. */
    private static RecyclerView grid(MainActivity main, int tabId, Class<? extends Fragment> type) {
        RecyclerView grid = tab(main, tabId, type).findViewById(R.id.rv_content);
        // A grid with children has laid out at least one video.
        waitFor("the grid", () -> grid.getChildCount() > 0);
        return grid;
    }

    /** Opens the newest video of the tab's grid. */
    private static <T extends Activity> T open(MainActivity main, int tabId, Class<? extends Fragment> tab, Class<T> type) {
        // Position 0 is the newest video, since the grid lists newest first.
        tapItem(grid(main, tabId, tab), 0);
        return next(main, type);
    }

    /** The hint that fades in over the video. */
    private static String hint(Activity video) {
        // Returns null while rv_hite is not visible, so a wait on the hint text succeeds only once
        // the hint shows.
        return video.findViewById(R.id.rv_hite).getVisibility() == View.VISIBLE ? text(video, R.id.tv_graded) : null;
    }

    /** The comment rows under a video. */
    private static List<String> comments(ListView list) {
        List<String> rows = new ArrayList<>();
        // Header and footer rows are skipped, so only comment rows are read, each built fresh
        // through the adapter.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.tv_content));
        }
        return rows;
    }

    private static JSONArray records(JSONObject user) {
        // The user's first 20 consumption records, used to see whether any credits were spent.
        return ask(HttpUrls.CONSUME_RECORD, user, "pageNum", "1", "pageSize", "20").getJSONArray("items");
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reports a later
        // start, or null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The alert shown now, once it shows this message. */
    private static Dialog alert(String message) {
        // Waiting for this exact text in tv_alert_msg makes sure the latest dialog is this alert
        // and not an earlier one.
        waitFor(message, () -> message.equals(dialogText(R.id.tv_alert_msg)));
        return ShadowDialog.getLatestDialog();
    }

    private static void drag(View view, float fromY, float toY) {
        // Down at fromY, a move one tenth of the way, a move to toY, then up, 10 ms apart. From 10
        // to 400 the first move reaches 49. Dragging down pulls to refresh, and dragging up at the
        // end asks for more.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void theLooksGridListsOthersVideosNewestFirstRefreshesAndLoadsMore() throws Exception {
        JSONObject viewer = register(newPhone(), "看客", 0, "1990-01-01");
        // 32 videos by other users are published, 31 strangers and then 小红 last, so she is newest
        // and one page of 30 leaves more to load.
        for (int i = 0; i < 31; i++) {
            publish(register(newPhone(), "路人" + i, 1, "1995-02-02"), 1);
        }
        publish(register(newPhone(), "小红", 1, "1995-03-03"), 1);
        // All looks videos the viewer can see are counted now, before 小兰 adds one more.
        int all = ask(HttpUrls.USER_VIDEO, viewer, "type", "1", "pageSize", "1000").getJSONArray("items").size();

        RecyclerView grid = grid(openMain(viewer), R.id.ll_appearance, ThreeFragment.class);
        assertEquals("小红", text(row(grid, 0), R.id.tv_name));
        assertEquals(30, grid.getAdapter().getItemCount());

        publish(register(newPhone(), "小兰", 1, "1996-04-04"), 1);
        // The drag goes to the grid's parent rather than to the grid itself.
        drag((View) grid.getParent(), 10, 400);
        // A refresh reloads the first page, so it still holds 30 items, now with 小兰 on top.
        waitFor("the new video on top", () -> grid.getAdapter().getItemCount() == 30 && "小兰".equals(text(row(grid, 0), R.id.tv_name)));

        grid.scrollToPosition(29);
        // Idling the main looper lets the scroll to the last row finish before the upward drag.
        shadowOf(Looper.getMainLooper()).idle();
        drag((View) grid.getParent(), 400, 10);
        // The next page adds up to 30 more rows. With all = 32 the list expects 33 items, and
        // after two pages it can never exceed 60.
        waitFor("the next page", () -> grid.getAdapter().getItemCount() == Math.min(all + 1, 60));
    }

    @Test
    public void aLooksVideoOpensPlayingAndALikeIsCountedAndTakenBack() throws Exception {
        String id = publish(register(newPhone(), "小美", 1, "1995-05-05"), 1).getString("id");
        JSONObject viewer = register(newPhone(), "阿强", 0, "1990-06-06");
        AppraiseBeautifulActivity video = open(openMain(viewer), R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        // A hidden cover means the video is already playing when the screen opens.
        assertEquals(View.GONE, video.findViewById(R.id.iv_cover).getVisibility());
        assertEquals("0赞", text(video, R.id.tv_zan));

        click(video, R.id.tv_zan);
        waitFor("the like", () -> "1赞".equals(text(video, R.id.tv_zan)));
        // Each like state is also checked against the server's totalZan.
        assertEquals(1, ask(HttpUrls.USER_VIDEO_DETAILS, viewer, "id", id).getIntValue("totalZan"));
        click(video, R.id.tv_zan);
        waitFor("the like taken back", () -> "0赞".equals(text(video, R.id.tv_zan)));
        assertEquals(0, ask(HttpUrls.USER_VIDEO_DETAILS, viewer, "id", id).getIntValue("totalZan"));
    }

    @Test
    public void aRatingOfLooksMakesTheOwnersScoreAndASecondOneIsRefused() throws Exception {
        JSONObject owner = register(newPhone(), "小美", 1, "1995-05-05");
        publish(owner, 1);
        MainActivity main = openMain(register(newPhone(), "阿强", 0, "1990-06-06"));
        AppraiseBeautifulActivity video = open(main, R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        ((WheelView) video.findViewById(R.id.wv_beautiful_value)).setCurrentItem(83);
        click(video, R.id.bt_appraise);
        waitFor("the thanks", () -> "评分成功".equals(hint(video)));
        assertEquals("8.3", ask(HttpUrls.GET_USER_INFO, owner, "userId", owner.getString("id"), "type", "1").getString("faceScore"));

        // The same viewer opens the same newest video again. The second rating is refused, and the
        // score stays at 8.3.
        AppraiseBeautifulActivity again = open(main, R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        click(again, R.id.bt_appraise);
        waitFor("the refusal", () -> "请再接再厉吧！".equals(hint(again)));
        assertEquals("8.3", ask(HttpUrls.GET_USER_INFO, owner, "userId", owner.getString("id"), "type", "1").getString("faceScore"));
    }

    @Test
    public void aCommentAndAReplyToItShowUnderTheVideo() throws Exception {
        String id = publish(register(newPhone(), "小美", 1, "1995-05-05"), 1).getString("id");
        AppraiseBeautifulActivity video = open(openMain(register(newPhone(), "阿强", 0, "1990-06-06")),
                R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        ((EditText) video.findViewById(R.id.et_comment_content)).setText("拍得真好");
        click(video, R.id.bt_comment);
        ListView list = video.findViewById(R.id.lv_commment_content);
        // Comment rows read as nickname：text.
        waitFor("the comment", () -> comments(list).contains("阿强：拍得真好"));

        // Cleared before a second user registers and opens the app.
        forgetTheUserInMemory();
        JSONObject other = register(newPhone(), "大伟", 0, "1991-07-07");
        AppraiseBeautifulActivity again = open(openMain(other), R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        ListView otherList = again.findViewById(R.id.lv_commment_content);
        waitFor("the earlier comment", () -> comments(otherList).equals(Arrays.asList("阿强：拍得真好")));
        // Position 1 of the ListView counts header rows, as comments() does, and tapping it opens
        // the reply box as a popup window.
        otherList.performItemClick(null, 1, 1);
        View reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reply.findViewById(R.id.et_message_content)).setText("同意");
        reply.findViewById(R.id.bt_send).performClick();
        // The keyboard must already be hidden right after sending, before the reply appears.
        assertFalse("the keyboard closes with the reply box", keyboardShown());
        waitFor("the reply", () -> comments(otherList).contains("大伟回复阿强：同意"));
        // The server lists both the comment and the reply, 2 items.
        assertEquals(2, ask(HttpUrls.DISCOVER_COMMENT_LIST, other, "videoId", id).getJSONArray("items").size());
    }

    @Test
    public void sharingAVideoOffersThePlatformsAndTellsThatNoneIsInstalled() throws Exception {
        publish(register(newPhone(), "小美", 1, "1995-05-05"), 1);
        AppraiseBeautifulActivity video = open(openMain(register(newPhone(), "阿强", 0, "1990-06-06")),
                R.id.ll_appearance, ThreeFragment.class, AppraiseBeautifulActivity.class);
        click(video, R.id.iv_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board's title uses the owner's nickname, and 4 platforms are listed.
        assertEquals("小美的视频好6，快戳进来吧~", shadowOf(board).getTitle());
        assertEquals(4, board.getListView().getCount());
        shadowOf(board).clickOnItem(0);
        // Item 0 fails with a toast, because that platform's client is not installed.
        assertEquals("分享失败了，未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWealthGridOpensAVideoToRateItsLevel() throws Exception {
        JSONObject owner = register(newPhone(), "老王", 0, "1980-08-08");
        publish(owner, 2);
        RichManActivity video = open(openMain(register(newPhone(), "小丽", 1, "1996-09-09")),
                R.id.ll_tyrant, FourFragment.class, RichManActivity.class);
        assertEquals(View.GONE, video.findViewById(R.id.iv_cover).getVisibility());
        ((WheelView) video.findViewById(R.id.wv_rich_value)).setCurrentItem(4);
        click(video, R.id.bt_appraise);
        waitFor("the thanks", () -> "评分成功".equals(hint(video)));
        assertEquals("4", ask(HttpUrls.GET_USER_INFO, owner, "userId", owner.getString("id"), "type", "1").getString("tyrantValue"));
    }

    @Test
    public void reRecordingCostsTheServersPriceOnlyWhenTheNewVideoIsPublished() throws Exception {
        grantCameraAndStorage();
        JSONObject user = register(newPhone(), "老王", 0, "1980-08-08");
        publish(user, 2);
        // The re-recording price is read from the server, so the test holds for whatever value the
        // server sets.
        String price = ask(HttpUrls.RECORD_VIDEO_CREDITS, user).getString("resetScore");
        String credits = credits(user);
        MainActivity main = openMain(user);
        ImageView again = tab(main, R.id.ll_tyrant, FourFragment.class).findViewById(R.id.iv_right_img);
        assertNotNull(again.getDrawable());
        again.performClick();
        // Declining still stores the price under resetScore, but it spends no credits and leaves
        // no record.
        alert("更换土豪验证视频需要消耗" + price + "积分哦").findViewById(R.id.tv_alert_negative).performClick();
        assertEquals(price, SPUtils.getString(main, "resetScore", null));
        assertEquals(credits, credits(user));
        assertEquals(0, records(user).size());

        again.performClick();
        alert("更换土豪验证视频需要消耗" + price + "积分哦").findViewById(R.id.tv_alert_positive).performClick();
        MovieRecordActivity recorder = next(main, MovieRecordActivity.class);
        // Flag 2 matches the wealth video type published above.
        assertEquals(2, recorder.getIntent().getIntExtra("flag", 0));
        MovieEditorActivity editor = record(recorder, 3);
        waitForEditor(editor);
        publish(editor);
        // dialogText on tv_message becomes non-null once the publish result dialog shows.
        waitFor("the publish result", () -> dialogText(R.id.tv_message) != null);
        // Credits drop by exactly the price only once the new video is published, leaving one
        // record of minus the price. For example, 100 credits and a price of 10 leave 90 credits
        // and a record of "-10".
        assertEquals(String.valueOf(Integer.parseInt(credits) - Integer.parseInt(price)), credits(user));
        JSONArray records = records(user);
        assertEquals(1, records.size());
        assertEquals("-" + price, records.getJSONObject(0).getString("score"));
    }

    @Test
    public void withNoVideoTheLooksTabOffersTheRecorderAndWithTooFewCreditsTheRecharge() throws Exception {
        grantCameraAndStorage();
        JSONObject user = register(newPhone(), "小美", 1, "1995-05-05");
        MainActivity main = openMain(user);
        View page = tab(main, R.id.ll_appearance, ThreeFragment.class);
        // With no looks video yet, opening the tab asks the user to record one, and confirming
        // starts MovieRecordActivity.
        alert("现在录制一段你的颜值验证视频来匹配TA吧！").findViewById(R.id.tv_alert_positive).performClick();
        waitFor("the recorder", () -> MovieRecordActivity.class.getName().equals(started(main)));

        // Five looks videos are published through the server before record is tapped again. The
        // app is then expected to show the insufficient-credits alert, whose confirm starts the
        // recharge screen.
        for (int i = 0; i < 5; i++) {
            publish(user, 1);
        }
        page.findViewById(R.id.iv_right_img).performClick();
        alert("您的积分不足，请先充值").findViewById(R.id.tv_alert_positive).performClick();
        assertEquals(WeChatRechargeActivity.class.getName(), started(main));
    }
}
