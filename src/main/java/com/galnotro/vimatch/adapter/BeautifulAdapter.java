/*
 * Fills a grid of video cells with each BeautifulBean's cover image, nickname and like count, and
 * passes taps on as positions. The list type accepts any BeautifulBean subtype, which lets
 * RichManAdapter reuse this adapter unchanged.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.BeautifulBean;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.List;

/**
 * 颜值视频宫格：封面、昵称、获赞数
 */
public class BeautifulAdapter extends RecyclerView.Adapter<BeautifulAdapter.MyHolder> {
    private Context mContext;
    /**
     * The wildcard type fits because the adapter only reads items and never adds any.
     */
    private List<? extends BeautifulBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public BeautifulAdapter(Context context, List<? extends BeautifulBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_video_grid is also used by DiscoverResultAdapter, so layout changes affect both
        // grids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_grid, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BeautifulBean beautifulBean = mShowDatas.get(position);
        ImageUtils.showImage(mContext, beautifulBean.getVideoImg(), holder.riv_photo);
        holder.tv_name.setText(beautifulBean.getNickname());
        // Shows the prefix text followed by the count, e.g. a count of 12 gives "获赞 12".
        holder.tv_content.setText("获赞 " + beautifulBean.getTotalZan());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RatioImageView riv_photo;
        public TextView tv_name;
        public TextView tv_content;

        public MyHolder(View itemView) {
            super(itemView);
            riv_photo = itemView.findViewById(R.id.riv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            // Each holder registers itself once as its row's click listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps do nothing; with one, it receives the row's layout position
            // to index the list.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
