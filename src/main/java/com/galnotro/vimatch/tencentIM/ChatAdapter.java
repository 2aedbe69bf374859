/*
 * Renders a chat history in a ListView, one row per Message from a shared list. getView reuses
 * rows through a ViewHolder and decides whether to show a time label from the gap to the previous
 * message. It then loads the avatar for the side the message belongs to and hands the holder to
 * Message.showMessage to fill in the body.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.TimeUtil;
import com.galnotro.vimatch.utils.UserInfoUtils;

import java.util.List;

/**
 * 聊天界面的消息列表，左边是对方，右边是自己
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    /**
     * 与上一条消息相隔超过该秒数时显示时间
     */
    private static final long TIME_GAP = 300;
    /**
     * The other party's avatar, shown on every received message and fixed for the adapter's
     * lifetime.
     */
    private String mLeftAvatar;
    private View.OnClickListener mOnAvatarClickListener;

    public ChatAdapter(Context context, List<Message> objects, String leftAvatar, View.OnClickListener onAvatarClickListener) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row view.
        super(context, 0, objects);
        mLeftAvatar = leftAvatar;
        mOnAvatarClickListener = onAvatarClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The listener is attached once, when a row is created; recycled rows keep it, and the
            // same listener serves every row.
            viewHolder.iv_left_avatar.setOnClickListener(mOnAvatarClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Message message = getItem(position);
        long timestamp = message.getMessage().timestamp();
        // Timestamps are compared in the same unit as TIME_GAP. With a previous value of 1000, a
        // current 1301 gives a gap of 301, which exceeds 300 and shows the label, while 1300 hides
        // it. The first row always shows its time.
        if (position == 0 || timestamp - getItem(position - 1).getMessage().timestamp() > TIME_GAP) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(TimeUtil.getChatTimeStr(timestamp));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }
        // Only the avatar for the message's side is loaded here; panel visibility is not set in
        // this method.
        if (message.isSelf()) {
            ImageUtils.showImage(getContext(), UserInfoUtils.getHeadImg(getContext()), viewHolder.iv_right_avatar);
        } else {
            ImageUtils.showImage(getContext(), mLeftAvatar, viewHolder.iv_left_avatar);
        }
        // Runs on every bind, so it must reset anything a recycled row may still carry from its
        // previous message.
        message.showMessage(viewHolder, getContext());
        return convertView;
    }

    /**
     * Public, so code outside the adapter, such as Message.showMessage which receives it, can
     * reach both sides' views in the one row layout.
     */
    public static class ViewHolder {
        public TextView tv_time;
        public RelativeLayout rl_left_panel;
        public ImageView iv_left_avatar;
        public RelativeLayout rl_left_message;
        public RelativeLayout rl_right_panel;
        public ImageView iv_right_avatar;
        public RelativeLayout rl_right_message;
        public ProgressBar pb_sending;
        public TextView tv_send_error;

        ViewHolder(View itemView) {
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_left_panel = itemView.findViewById(R.id.rl_left_panel);
            iv_left_avatar = itemView.findViewById(R.id.iv_left_avatar);
            rl_left_message = itemView.findViewById(R.id.rl_left_message);
            rl_right_panel = itemView.findViewById(R.id.rl_right_panel);
            iv_right_avatar = itemView.findViewById(R.id.iv_right_avatar);
            rl_right_message = itemView.findViewById(R.id.rl_right_message);
            pb_sending = itemView.findViewById(R.id.pb_sending);
            tv_send_error = itemView.findViewById(R.id.tv_send_error);
        }
    }
}
