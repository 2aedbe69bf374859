package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.RichManBean;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.RatioImageView;

import java.util.List;

/**
 * 土豪值视频宫格：封面、昵称、获赞数
 */
public class RichManAdapter extends RecyclerView.Adapter<RichManAdapter.MyHolder> {
    private Context mContext;
    private List<RichManBean> mShowDatas;
    private OnItemClickListener mOnItemClickListener;

    public RichManAdapter(Context context, List<RichManBean> showDatas) {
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
        RichManBean richManBean = mShowDatas.get(position);
        ImageUtils.showImage(mContext, richManBean.getVideoImg(), holder.riv_photo);
        holder.tv_name.setText(richManBean.getNickname());
        holder.tv_content.setText("获赞 " + richManBean.getTotalZan());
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
            riv_photo = (RatioImageView) itemView.findViewById(R.id.riv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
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
