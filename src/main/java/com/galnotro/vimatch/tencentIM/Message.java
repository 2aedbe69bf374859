/*
 * Base class for every chat message kind: it wraps one SDK message and provides the shared
 * rendering steps. A subclass's showMessage calls clearView first, then adds its content to
 * getBubbleView, then calls showStatus, as the image, text and voice messages do. The side is
 * always chosen by isSelf: own messages use the right panel and all others use the left.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;

import com.tencent.imsdk.TIMMessage;

/**
 * 聊天消息基类
 */
public abstract class Message {

    /**
     * Set by every subclass constructor; the accessors below read it with no null check.
     */
    protected TIMMessage message;

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract String getSummary();

    public void save() {
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getSender() {
        return message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 按收发方显示左右两侧，并清空气泡
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.rl_left_panel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        viewHolder.rl_right_panel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        // Removing the old children and click handler keeps content from an earlier showMessage on
        // the same holder from carrying over into this one.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 本应用的消息不能撤回
     */
    public boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        return false;
    }

    public String getRevokeSummary() {
        return null;
    }

    public ViewGroup getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        return isSelf() ? viewHolder.rl_right_message : viewHolder.rl_left_message;
    }

    protected TextView getTextView(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        // White text for own messages and black for others, to match the bubble side the view is
        // placed into.
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        textView.setText(text);
        return textView;
    }

    /**
     * Only the Sending and SendFail states show an indicator; every other status hides both the
     * spinner and the error mark.
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.pb_sending.setVisibility(View.VISIBLE);
                viewHolder.tv_send_error.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.pb_sending.setVisibility(View.GONE);
                viewHolder.tv_send_error.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.pb_sending.setVisibility(View.GONE);
                viewHolder.tv_send_error.setVisibility(View.GONE);
                break;
        }
    }
}
