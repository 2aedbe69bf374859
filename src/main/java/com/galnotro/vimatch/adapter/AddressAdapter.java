/*
 * Shows a list of AddressBean rows by name and reports taps by position; the same adapter serves
 * both province and city lists.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.AddressBean;

import java.util.List;

/**
 * 地区选择：省份或城市列表
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {
    private Context mContext;
    /**
     * Stored as passed in, so the caller owns the list and must notify the adapter after changing
     * it.
     */
    private List<AddressBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public AddressAdapter(Context context, List<AddressBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // A row with a null or empty city shows its province; otherwise the city name is shown.
        AddressBean addressBean = mShowDatas.get(position);
        // 城市列表显示城市名，省份列表显示省名
        holder.tv_name.setText(TextUtils.isEmpty(addressBean.getCity()) ? addressBean.getProvince() : addressBean.getCity());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_name;

        public MyHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // The holder is its own click listener, set once when the row view is created.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before a listener is set are ignored; the listener receives the row's layout
            // position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
