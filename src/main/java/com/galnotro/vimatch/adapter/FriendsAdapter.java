/*
 * Binds a list of FriendBean entries to chat-list rows showing name, head image, last message, its
 * time and an unread-count badge. When a bean has neither a timestamp nor content but does have a
 * phone number, onBindViewHolder looks the friend up in the local greenDAO database and shows the
 * stored message and time instead. Only taps on the head image are reported, through
 * OnItemClickListener with the row's layout position.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.FriendBean;
import com.galnotro.vimatch.greendao.GreenDaoManager;
import com.galnotro.vimatch.greendao.gen.FriendBeanDao;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.TimeUtil;
import com.galnotro.vimatch.widget.RoundImageView;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyHolder> {
    private Context mContext;
    private List<FriendBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public FriendsAdapter(Context context, List<FriendBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        FriendBean friendBean = mShowDatas.get(position);
        holder.tv_name.setText(friendBean.getNickName());
        ImageUtils.showImage(mContext, friendBean.getHeadImg(), holder.iv_head_portrait);

        // A timestamp of 0 means no time is known, so the field is blanked; the text is set in
        // both branches because a recycled row would otherwise show another friend's time.
        if (friendBean.getTimestamp() != 0) {
            holder.tv_time.setText(TimeUtil.getChatTimeStr(friendBean.getTimestamp()));
        } else {
            holder.tv_time.setText("");
        }

        if (!TextUtils.isEmpty(friendBean.getContent())) {
            holder.tv_content.setText(friendBean.getContent());
        } else {
            holder.tv_content.setText("");
        }

        //判断数据是否获取下来
        if (friendBean.getTimestamp() == 0 && TextUtils.isEmpty(friendBean.getContent()) && !TextUtils.isEmpty(friendBean.getPhone())) {
            FriendBean fb = GreenDaoManager.getInstance().getDaoSession().getFriendBeanDao().queryBuilder().where(FriendBeanDao.Properties.Phone.eq(friendBean.getPhone())).build().unique();
            if (fb != null) {
                holder.tv_content.setText(fb.getContent());
                holder.tv_time.setText(TimeUtil.getChatTimeStr(fb.getTimestamp()));
            } else {
                holder.tv_time.setText("");
                holder.tv_content.setText("");
            }
        }
        // 根据获取到的未读消息来设置
        long unRead = friendBean.getMsgUnread();
        // Badge rules, traced: 0 or less hides it with INVISIBLE, which keeps its space in the
        // layout; 7 shows "7" on the unread_message_point1 background; 42 shows "42" on the
        // unread_message_point2 background; 150 uses point2 with the time_more string in place of
        // the number.
        if (unRead <= 0) {
            holder.tv_unread_num.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_unread_num.setVisibility(View.VISIBLE);
            String num = String.valueOf(unRead);
            if (unRead < 10) {
                holder.tv_unread_num.setBackground(mContext.getResources().getDrawable(R.drawable.unread_message_point1));
            } else {
                holder.tv_unread_num.setBackground(mContext.getResources().getDrawable(R.drawable.unread_message_point2));
                if (unRead > 99) {
                    num = mContext.getResources().getString(R.string.time_more);
                }
            }
            holder.tv_unread_num.setText(num);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mShowDatas.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onHeadPortraitClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView iv_head_portrait;
        public RelativeLayout rl_content;
        public TextView tv_content;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_unread_num;

        public MyHolder(View itemView) {
            super(itemView);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_unread_num = itemView.findViewById(R.id.tv_unread_num);
            // Only the head image gets a click listener; taps elsewhere on the row are not handled
            // by this holder.
            iv_head_portrait.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == iv_head_portrait) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onHeadPortraitClick(view, getLayoutPosition());
                }
            }
        }
    }
}
