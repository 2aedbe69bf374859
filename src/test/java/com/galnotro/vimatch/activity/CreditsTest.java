/*
 * Robolectric tests of the credits screen. The first publishes twice and then expects a balance of
 * 15 and a single purchase-history row charging 5. The second walks through the recharge screen:
 * it needs an option to be chosen, the payment then stops at the missing WeChat client, and the
 * stored balance does not change.
 */
package com.galnotro.vimatch.activity;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class CreditsTest extends AppTest {

    @Test
    public void theCreditsAndThePurchaseHistoryShowTheSpendOfAReplacedVideo() throws Exception {
        JSONObject user = user(1);
        publish(user, 1);
        // Publishing the same type a second time is the replacement that the history row
        // describes. Only one row of -5 is expected, so only one of the two publishes may be
        // charged.
        publish(user, 1);
        CreditsActivity credits = openFromMyself(user, R.id.rl_credits, CreditsActivity.class);
        // The balance loads asynchronously, so the test polls the text instead of asserting it
        // once.
        waitFor("the credits", () -> text(credits, R.id.tv_credits).equals("15积分"));

        click(credits, R.id.bt_record);
        RecyclerView list = next(credits, PurchaseHistoryActivity.class).findViewById(R.id.rv_content);
        assertEquals("更换颜值视频", text(row(list, 0), R.id.tv_content));
        assertEquals("-5", text(row(list, 0), R.id.tv_credits));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRechargeAttemptLeavesTheCreditsAsTheyWere() throws Exception {
        JSONObject user = user(0);
        CreditsActivity credits = openFromMyself(user, R.id.rl_credits, CreditsActivity.class);
        waitFor("the credits", () -> text(credits, R.id.tv_credits).equals("20积分"));
        click(credits, R.id.tv_right);
        WeChatRechargeActivity recharge = next(credits, WeChatRechargeActivity.class);
        RecyclerView options = recharge.findViewById(R.id.rv_content);
        assertEquals("10积分", text(row(options, 0), R.id.tv_credits));
        assertEquals("¥1.00", text(row(options, 0), R.id.tv_money));

        // Pressing recharge before an option is chosen must only raise the prompt toast.
        click(recharge, R.id.bt_recharge);
        assertEquals("请选择充值积分", ShadowToast.getTextOfLatestToast());
        tapItem(options, 1);
        click(recharge, R.id.bt_recharge);
        waitFor("the payment", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is read back from the server, not from the screen, so the failed payment is
        // shown to have changed nothing there.
        assertEquals("20", credits(user));
    }
}
