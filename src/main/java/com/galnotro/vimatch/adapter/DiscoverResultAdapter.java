/*
 * Fills the shared video-grid cell with a search result's avatar, nickname and distance, and
 * forwards taps by position. It follows the same holder and listener pattern as BeautifulAdapter
 * but binds DiscoverResultBean fields.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.MyUtils;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.List;

/**
 * 搜索结果宫格：头像、昵称、距离
 */
public class DiscoverResultAdapter extends RecyclerView.Adapter<DiscoverResultAdapter.MyHolder> {
    private Context mContext;
    /**
     * Stored as passed in; the caller changes the list and notifies the adapter.
     */
    private List<DiscoverResultBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public DiscoverResultAdapter(Context context, List<DiscoverResultBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_grid, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        DiscoverResultBean discoverResultBean = mShowDatas.get(position);
        // The photo slot shows the user's head image, not a video cover as in the video grids.
        ImageUtils.showImage(mContext, discoverResultBean.getHeadImg(), holder.riv_photo);
        holder.tv_name.setText(discoverResultBean.getNickName());
        // MyUtils.formatDistance produces the number and this line adds the unit, so the text
        // reads as the prefix, then the number, then "Km".
        holder.tv_content.setText("距离 " + MyUtils.formatDistance(discoverResultBean.getDistance()) + "Km");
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
            // Click handling is set once per holder, not on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional; the layout position it receives indexes the caller's list.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
