/*
 * Shows friend requests in a RecyclerView, one row per FriendNotificationBean, with the sender's
 * nickname, remark and head image, and either a status label or an action button chosen by the
 * bean's status. The constructor keeps a reference to the caller's list rather than a copy, so the
 * caller edits that list and then notifies the adapter. Taps on the action button go from
 * MyHolder.onClick to the listener set through setOnFriendClickListener, along with the row's
 * layout position.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.FriendNotificationBean;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.RoundImageView;

import java.util.List;

public class FriendNotificationAdapter extends RecyclerView.Adapter<FriendNotificationAdapter.MyHolder> {
    private Context mContext;
    private List<FriendNotificationBean> mShowDatas;
    private OnFriendClickListener mOnFriendClickListener;

    public FriendNotificationAdapter(Context context, List<FriendNotificationBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_notification, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        FriendNotificationBean friendBean = mShowDatas.get(position);
        holder.tv_name.setText(friendBean.getNickName());
        holder.tv_content.setText(friendBean.getFromRemark());
        ImageUtils.showImage(mContext, friendBean.getHeadImg(), holder.iv_head_portrait);

        // Rows are recycled, so every branch sets the visibility of both tv_status and tv_accept;
        // otherwise a row could keep the button or label of the bean it showed before. Status 3
        // shows an "add" button, 2 the label "added", 1 the label "awaiting verification", and any
        // other value, such as 0, an "accept" button.
        if (friendBean.getStatus() == 3) {//添加
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_accept.setText("添加");
        } else if (friendBean.getStatus() == 2) {//同意
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("已添加");
            holder.tv_accept.setVisibility(View.GONE);
        } else if (friendBean.getStatus() == 1) {//等待
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("等待验证");
            holder.tv_accept.setVisibility(View.GONE);
        } else {
            // 接受
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_accept.setText("接受");

        }
    }

    public void setOnFriendClickListener(OnFriendClickListener onFriendClickListener) {
        mOnFriendClickListener = onFriendClickListener;
    }

    /**
     * The screen that owns the list implements this; position is the layout position at tap time,
     * an index into the shown list.
     */
    public interface OnFriendClickListener {
        void onButtonClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView iv_head_portrait;
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_content;
        public TextView tv_accept;
        public View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_accept = itemView.findViewById(R.id.tv_accept);
            tv_accept.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The whole row is also registered with this listener, but only taps on tv_accept are
            // passed on; a tap elsewhere on the row ends here, and nothing is passed on while no
            // listener is set.
            if (view == tv_accept) {
                if (mOnFriendClickListener != null) {
                    mOnFriendClickListener.onButtonClick(view, getLayoutPosition());
                }
            }
        }
    }
}
