/*
 * Displays credit history rows with their content, credit change and creation time. The rows are
 * display only and have no click handling.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.PurchaseHistoryBean;

import java.util.List;

/**
 * 积分消费记录：内容、积分变动、时间
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.MyHolder> {
    private Context mContext;
    /**
     * Kept as the caller's list; getItemCount reads its size directly, so it must not be null.
     */
    private List<PurchaseHistoryBean> mShowDatas;

    public PurchaseHistoryAdapter(Context context, List<PurchaseHistoryBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Each field goes to its own text view with no formatting here, so the bean values must
        // already be ready to show.
        PurchaseHistoryBean purchaseHistoryBean = mShowDatas.get(position);
        holder.tv_content.setText(purchaseHistoryBean.getContent());
        holder.tv_credits.setText(purchaseHistoryBean.getScore());
        holder.tv_time.setText(purchaseHistoryBean.getCreateTime());
    }

    /**
     * Holds the three text views, looked up once when the row is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public TextView tv_credits;
        public TextView tv_time;

        public MyHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_credits = itemView.findViewById(R.id.tv_credits);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
