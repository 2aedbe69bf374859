/*
 * Drives the main screen through its five tabs, its unread counters and the event-bus flags that
 * other screens post, for users registered through the AppTest helpers. Each test first sets up
 * relations on the server (friendship, requests, messages), then opens MainActivity for one user.
 * It then checks views, started intents and badge text, waiting on asynchronous loads with
 * waitFor. The three static arrays are parallel: index n of TABS, ICONS and PAGES describes the
 * same tab, so the tab loop can match a click, a page class and a highlighted icon by one index.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.EventBusBean;
import com.galnotro.vimatch.fragment.FiveFragment;
import com.galnotro.vimatch.fragment.FourFragment;
import com.galnotro.vimatch.fragment.OneFragment;
import com.galnotro.vimatch.fragment.ThreeFragment;
import com.galnotro.vimatch.fragment.TwoFragment;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {
    /**
     * Keep the order of TABS, ICONS and PAGES in step: the tab loop pairs them by index, so
     * reordering one array alone makes every tab fail.
     */
    private static final int[] TABS = {R.id.ll_home, R.id.ll_discover, R.id.ll_appearance, R.id.ll_tyrant, R.id.ll_myself};
    private static final int[] ICONS = {R.id.iv_home, R.id.iv_discover, R.id.iv_appearance, R.id.iv_tyrant, R.id.iv_myself};
    private static final Class<?>[] PAGES = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class, FiveFragment.class};

    @Test
    public void eachTabButtonShowsItsTabAndEachEntryOfHomeAndMyselfOpensItsScreen() throws Exception {
        JSONObject me = register(newPhone(), "小红", 1, "1995-03-04");
        JSONObject friend = register(newPhone(), "小刚", 0, "1992-01-02");
        befriend(me, friend);
        MainActivity main = openMain(me);

        NoScrollViewPager pager = main.findViewById(R.id.nvp_content);
        // The selected colour is read from the solid colour of the tab_selected drawable, so the
        // icon check compares colours rather than drawable instances; both casts expect
        // GradientDrawable and throw ClassCastException otherwise.
        int selected = ((GradientDrawable) main.getDrawable(R.drawable.tab_selected)).getColor().getDefaultColor();
        // Walking the tabs backwards ends on the home tab, which is where the friend-notification,
        // notification, helper and friend-list checks below operate.
        for (int tab = TABS.length - 1; tab >= 0; tab--) {
            click(main, TABS[tab]);
            // Asking the adapter for the item at the current position yields the page the pager
            // holds there, whose class and user-visible hint are then checked against the clicked
            // tab.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            assertEquals(PAGES[tab], page.getClass());
            assertTrue(page.getUserVisibleHint());
            for (int i = 0; i < ICONS.length; i++) {
                int color = ((GradientDrawable) ((ImageView) main.findViewById(ICONS[i])).getDrawable()).getColor().getDefaultColor();
                // Exactly the clicked tab's icon must carry the selected colour: for tab 2, icon 2
                // must match and icons 0, 1, 3 and 4 must not, so a highlight left on an earlier
                // tab fails.
                assertEquals(i == tab, color == selected);
            }
        }

        // opens only checks the intent each entry starts; the target screens are not run here.
        opens(main, R.id.rl_friend_notification, FriendNotificationActivity.class);
        opens(main, R.id.rl_notification, NotificationActivity.class);
        opens(main, R.id.rl_little_helper, LittleHelperActivity.class);
        RecyclerView friends = fragment(main, OneFragment.class).getView().findViewById(R.id.rv_content);
        // The friend list fills asynchronously; one row is expected because this account has
        // exactly one befriended user.
        waitFor("the friend", () -> friends.getChildCount() == 1);
        assertEquals("小刚", text(friends.getChildAt(0), R.id.tv_name));
        friends.getChildAt(0).findViewById(R.id.iv_head_portrait).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is told which friend to open through the friend's server id in the
        // "identifier" extra.
        assertEquals(friend.getString("id"), chat.getStringExtra("identifier"));

        click(main, R.id.ll_myself);
        assertEquals("小红", text(main, R.id.tv_nickname));
        // A freshly registered user shows the unknown-looks label, and the wealth label stays
        // hidden.
        assertEquals("颜值:未知", text(main, R.id.tv_beautiful));
        assertEquals(View.GONE, main.findViewById(R.id.tv_rich).getVisibility());
        opens(main, R.id.rl_personal_details, PersonalDetalisActivity.class);
        opens(main, R.id.rl_photo_album, PhotoAlbumActivity.class);
        opens(main, R.id.rl_credits, CreditsActivity.class);
        opens(main, R.id.rl_setting, SettingActivity.class);
    }

    @Test
    public void theBadgeAndTheRedPointsCountWhatIsUnseenTillItIsSeen() throws Exception {
        JSONObject me = register(newPhone(), "小红", 1, "1995-03-04");
        JSONObject friend = register(newPhone(), "小刚", 0, "1992-01-02");
        befriend(me, friend);
        askFriend(register(newPhone(), "小强", 0, "1990-01-02"), me);
        sendAs(friend, me, "在吗");
        MainActivity main = openMain(me);

        TextView badge = main.findViewById(R.id.tv_unread_total_num);
        // Three is one unread chat message plus the pending friend request plus its notice.
        waitFor("1 chat, 1 friend request and its notice", () -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_friend_point).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_inform_point).getVisibility());
        RecyclerView friends = fragment(main, OneFragment.class).getView().findViewById(R.id.rv_content);
        waitFor("the friend's row", () -> friends.getChildCount() == 1);
        assertEquals("在吗", text(friends.getChildAt(0), R.id.tv_content));
        assertEquals("1", text(friends.getChildAt(0), R.id.tv_unread_num));

        // 好友通知列表看过后，返回时通知首页（FriendNotificationActivity 的返回键如此发布）
        call(HttpUrls.IM_FRIENDS_NOTIFY, "token", me.getString("token"), "pageSize", "20", "pageNum", "1");
        EventBusBean seen = new EventBusBean();
        seen.setUpadataFriendRedPoint(true);
        EventBus.getDefault().post(seen);
        waitFor("the request seen", () -> "2".equals(badge.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.v_friend_point).getVisibility());

        click(main, R.id.rl_notification);
        NotificationActivity notices = next(main, NotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_content);
        waitFor("the notice", () -> list.getChildCount() == 1);
        // Opening a notice's detail and going back makes the main screen recount; the badge falls
        // to 1, leaving only the chat message.
        list.getChildAt(0).performClick();
        next(notices, NotificationDetalisActivity.class);
        click(notices, R.id.tv_back);
        waitFor("the notice read", () -> "1".equals(badge.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.v_inform_point).getVisibility());

        // Replying in the chat must clear the last unread message, so the badge is hidden outright
        // instead of showing 0.
        friends.getChildAt(0).findViewById(R.id.iv_head_portrait).performClick();
        SendMessageActivity chat = next(main, SendMessageActivity.class);
        ((EditText) chat.findViewById(R.id.et_message)).setText("你好");
        click(chat, R.id.bt_send);
        waitFor("the row showing the sent message", () -> "你好".equals(
                text(friends.getChildAt(0), R.id.tv_content)));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theFlagsOfOtherScreensRefreshTheFriendsAndTheNameOrCloseTheMainScreen() throws Exception {
        JSONObject me = register(newPhone(), "小红", 1, "1995-03-04");
        JSONObject asker = register(newPhone(), "小强", 0, "1990-01-02");
        askFriend(asker, me);
        MainActivity main = openMain(me);
        TextView badge = main.findViewById(R.id.tv_unread_total_num);
        // Two is the incoming request plus its notice.
        waitFor("the request", () -> "2".equals(badge.getText().toString()));

        // 接受好友请求后通知更新好友列表（FriendNotificationActivity 接受时如此发布）
        ask(HttpUrls.IM_ACCEPT_FRIENDS, me, "friendId", asker.getString("id"));
        EventBusBean accepted = new EventBusBean();
        accepted.setUpdateFriendsList(true);
        EventBus.getDefault().post(accepted);
        RecyclerView friends = fragment(main, OneFragment.class).getView().findViewById(R.id.rv_content);
        waitFor("the new friend", () -> friends.getChildCount() == 1);
        assertEquals("小强", text(friends.getChildAt(0), R.id.tv_name));

        // The nickname is changed in screens stacked on top of main while main stays alive, so the
        // Myself tab's label must refresh itself.
        PersonalDetalisActivity details = openFromMyself(main, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_nickname);
        NicknameActivity nickname = next(details, NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小红花");
        click(nickname, R.id.tv_right);
        TextView name = main.findViewById(R.id.tv_nickname);
        waitFor("the new name", () -> "小红花".equals(name.getText().toString()));

        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.bt_logout);
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_content);
        // The last child of the logout sheet is tapped; after it, the main screen must finish.
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();
        waitFor("the main screen closed", main::isFinishing);
    }

    /** Taps the entry and checks the screen it starts (the screens themselves are other jobs). */
    private static void opens(MainActivity main, int id, Class<?> screen) {
        click(main, id);
        // getNextStartedActivity consumes the intent it returns, so each call checks only the
        // screen that this click started.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
