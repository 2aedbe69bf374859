/*
 * Lists recharge options as credits and price, and keeps one selected row marked with the view's
 * selected state. There is no listener, so callers read getSelectPosition after a tap.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.CreditsMoneyBean;

import java.util.List;

/**
 * 充值选项，单选
 */
public class CreditsMoneyAdapter extends RecyclerView.Adapter<CreditsMoneyAdapter.MyHolder> {
    private Context mContext;
    private List<CreditsMoneyBean> mShowDatas;
    //未选中时为-1
    private int mSelectPosition = -1;

    public CreditsMoneyAdapter(Context context, List<CreditsMoneyBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_credits_money, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        CreditsMoneyBean creditsMoneyBean = mShowDatas.get(position);
        holder.tv_credits.setText(creditsMoneyBean.getCredits() + "积分");
        // The price always shows two decimals, e.g. 6 gives "¥6.00" and 12.5 gives "¥12.50".
        holder.tv_money.setText("¥" + String.format("%.2f", creditsMoneyBean.getMoney()));
        // Every bind resets the selected state, so a reused holder never keeps an old selection.
        holder.itemView.setSelected(position == mSelectPosition);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_credits;
        public TextView tv_money;

        public MyHolder(View itemView) {
            super(itemView);
            tv_credits = itemView.findViewById(R.id.tv_credits);
            tv_money = itemView.findViewById(R.id.tv_money);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A new tap replaces the old choice. Tapping the selected row again keeps it selected,
            // since nothing clears the selection.
            mSelectPosition = getLayoutPosition();
            // A full refresh, so the previously selected row is redrawn unselected.
            notifyDataSetChanged();
        }
    }
}
