/*
 * Wraps an IM message that the chat list must not show: rendering hides both sides of the row, and
 * the empty summary adds nothing to a conversation preview.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.view.View;

import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息，不在聊天中显示，也不提醒
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.rl_left_panel.setVisibility(View.GONE);
        viewHolder.rl_right_panel.setVisibility(View.GONE);
    }

    @Override
    public String getSummary() {
        return "";
    }
}
