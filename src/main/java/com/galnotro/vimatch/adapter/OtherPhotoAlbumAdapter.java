/*
 * Shows another user's album, one item per photo URL string, each loaded into its view through
 * ImageUtils. The item count follows the list size, and a tap on any item reports its layout
 * position through OnItemClickListener.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.List;

public class OtherPhotoAlbumAdapter extends RecyclerView.Adapter<OtherPhotoAlbumAdapter.MyHolder> {

    private Context mContext;
    private List<String> photoUrls;
    private OnItemClickListener mOnItemClickListener;

    public OtherPhotoAlbumAdapter(Context context, List<String> photoUrls) {
        mContext = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_album, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The position indexes photoUrls directly, so the list must not shrink without the adapter
        // being notified.
        ImageUtils.showImage(mContext, photoUrls.get(position), holder.riv_photo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RatioImageView riv_photo;

        public MyHolder(View itemView) {
            super(itemView);
            riv_photo = itemView.findViewById(R.id.riv_photo);
            // The whole item is clickable; the position is read in onClick rather than stored
            // here, because the holder is reused for other positions.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
