/*
 * Shows candidate cover frames as bitmaps and tracks one selected index. The selected row's
 * background is drawn in the main colour and all other rows are transparent. A tap moves the
 * selection, redraws every row and hands the chosen bitmap to the listener; callers can also read
 * the index through getSelectIndex.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnotro.vimatch.R;

import java.util.List;

/**
 * 视频封面选择：从视频中取出的帧，选中的一帧加框
 */
public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.MyHolder> {
    private Context mContext;
    private List<Bitmap> mShowDatas;
    /**
     * Starts at 0, so the first frame counts as selected before any tap.
     */
    private int selectIndex;
    private OnItemClickListener mOnItemClickListener;

    public CoverAdapter(Context context, List<Bitmap> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cover, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.iv_cover.setImageBitmap(mShowDatas.get(position));
        // Every row is set either way, so a reused holder never keeps the colour from an earlier
        // selection.
        holder.itemView.setBackgroundColor(position == selectIndex ? ContextCompat.getColor(mContext, R.color.main_color) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position, not the position it was bound with,
                // which may be out of date after the list changes.
                selectIndex = holder.getAdapterPosition();
                // Rebinds every row so the old selection loses its colour and the new one gains
                // it.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mShowDatas.get(selectIndex));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Bitmap bitmap);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;

        MyHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
