/*
 * Shows the current user's album as six fixed slots, each a UserAlbumBean holding either a photo
 * URL or a drawable resource id, loaded with Glide. The adapter itself is the click listener for
 * every slot and passes only the tapped view on to OnItemClickListener.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.UserAlbumBean;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.List;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.MyHolder> implements View.OnClickListener {
    private Context mContext;
    private List<UserAlbumBean> photoUrls;
    private OnItemClickListener mOnItemClickListener;

    public PhotoAlbumAdapter(Context context, List<UserAlbumBean> photoUrls) {
        mContext = context;
        this.photoUrls = photoUrls;
    }

    /**
     * The count ignores photoUrls.size(), so the list must hold at least six beans or binding
     * throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        // 固定为六张
        return 6;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_album, parent, false);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        UserAlbumBean albumBean = photoUrls.get(position);
        String photoUrl = albumBean.getPhotoUrl();
        int resId = albumBean.getResId();
        // A null or empty photoUrl loads the resource id instead, so a slot without a photo still
        // shows an image from resources; any non-empty URL takes priority.
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.with(mContext).load(resId).into(holder.riv_photo);
        } else {
            Glide.with(mContext).load(photoUrl).into(holder.riv_photo);
        }
    }

    @Override
    public void onClick(View view) {
        // No position is passed, so a listener that needs the slot index must work it out from the
        // view.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RatioImageView riv_photo;

        public MyHolder(View itemView) {
            super(itemView);
            riv_photo = itemView.findViewById(R.id.riv_photo);
        }
    }
}
