/*
 * A vertical LinearLayout that turns every item of an adapter into an inflated child at once, with
 * no recycling or scrolling of its own, so it can sit inside another scrolling list. setAdapter
 * rebuilds all rows from scratch. Row clicks go to the listener set by setOnItemClickListener,
 * which is read at click time, so it may be set before or after the adapter.
 */
package com.galnotro.vimatch.widget.nestview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 不滚动的列表，可嵌在RecyclerView条目里，每条数据生成一行
 */
public class NestFullListView extends LinearLayout {
    private OnItemClickListener mOnItemClickListener;

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setAdapter(NestFullListViewAdapter<T> adapter) {
        // Clears the old rows, so a second setAdapter replaces the rows instead of appending to
        // them.
        removeAllViews();
        List<T> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            // Copied into a final local so that each click handler reports its own row's index.
            final int position = i;
            View itemView = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
            adapter.onBind(i, datas.get(i), new NestFullViewHolder(itemView));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(NestFullListView.this, v, position);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }
}
