/*
 * Shows system notifications in a RecyclerView with a fixed title and summary, each row showing
 * the notification's creation time and a title color that follows its read flag. Taps on
 * rl_content are reported through OnItemClickListener with the row's layout position.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.NotificationBean;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyHolder> {
    private Context mContext;
    private List<NotificationBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public NotificationAdapter(Context context, List<NotificationBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_notification, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        NotificationBean notificationBean = mShowDatas.get(position);
        // Title and sketch are the same fixed prompts for every notification; only the time comes
        // from the bean, shown as the raw createTime string.
        holder.tv_title.setText("您有新的消息了");
        holder.tv_time.setText(notificationBean.getCreateTime());
        holder.tv_sketch.setText("赶快来看看您的新消息吧");
        String isRead = notificationBean.getIsRead();
        // isRead is a string flag: null, empty or "0" gives black, and any other value, such as
        // "1", gives the notice_title color. Both branches set the color because a recycled row
        // keeps its previous one.
        if (!TextUtils.isEmpty(isRead) && !"0".equals(isRead)) {
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.notice_title));
        }else{
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_sketch;
        public RelativeLayout rl_content;

        public MyHolder(View itemView) {
            super(itemView);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_sketch = itemView.findViewById(R.id.tv_sketch);
            // Only rl_content is listened to, so taps on the row outside it are not reported.
            rl_content.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are ignored; the position is read at tap time, so it
            // reflects the current layout.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
