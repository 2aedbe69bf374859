/*
 * Drives a helper chat screen in which each LittleHelperBean is either an incoming reply with an
 * optional list of suggested questions (view type 0) or a question from the user (view type 1).
 * The type from getItemViewType picks both the holder built in onCreateViewHolder and the branch
 * taken in onBindViewHolder, so the two must agree. A tap on a suggested question goes from the
 * nested NestFullListView through MyOnItemClickListener to OnQuestionItemClickListener with the
 * row and the question index.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.bean.LittleHelperBean;
import com.galnotro.vimatch.bean.QuestionAnswerBean;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.utils.UserInfoUtils;
import com.galnotro.vimatch.widget.nestview.NestFullListView;
import com.galnotro.vimatch.widget.nestview.NestFullListViewAdapter;
import com.galnotro.vimatch.widget.nestview.NestFullViewHolder;

import java.util.List;

public class LittleHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LittleHelperBean> mShowDatas;
    private OnQuestionItemClickListener mOnQuestionItemClickListener;

    public LittleHelperAdapter(Context context, List<LittleHelperBean> showDatas) {
        mContext = context;
        mShowDatas = showDatas;
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only 0 selects the reply layout; every other value, including unexpected ones, gets a
        // QuestionHolder.
        if (viewType == 0) {
            // 机器人
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_helper_other, parent, false);
            holder = new OtherHolder(view);
        } else {
            // 自己的问句
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_helper_my_question, parent, false);
            holder = new QuestionHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LittleHelperBean littleHelperBean = mShowDatas.get(position);

        // The casts rely on the holder having been built for the same view type. A type other than
        // 0 or 1 falls to default, and its holder is left as inflated.
        switch (getItemViewType(position)) {
            case 0:
                ((OtherHolder) holder).tv_content.setText(littleHelperBean.getContent());
                final List<QuestionAnswerBean> questions = littleHelperBean.getQuestions();

                // The nested list is hidden when questions is null or empty; when shown, it gets a
                // new adapter on every bind, so a recycled row never keeps another row's
                // questions.
                if (questions != null && questions.size() > 0) {
                    ((OtherHolder) holder).nflv_question.setVisibility(View.VISIBLE);
                    ((OtherHolder) holder).nflv_question.setAdapter(new NestFullListViewAdapter<QuestionAnswerBean>(R.layout.item_little_helper_all_question, questions) {
                        @Override
                        public void onBind(int pos, QuestionAnswerBean questionAnswerBean, NestFullViewHolder holder) {
                            TextView tv_qestion = (TextView) holder.getView(R.id.tv_qestion);
                            tv_qestion.setText(questionAnswerBean.getQuestion());
                        }
                    });

                    ((OtherHolder) holder).nflv_question.setOnItemClickListener(new MyOnItemClickListener(position));
                } else {
                    ((OtherHolder) holder).nflv_question.setVisibility(View.GONE);
                }
                break;
            case 1:
                ((QuestionHolder) holder).tv_content.setText(littleHelperBean.getContent());
                // The user's own head image comes from stored user info, read through the
                // application context, not from the bean.
                ImageUtils.showImage(mContext, UserInfoUtils.getHeadImg(BaseApplication.getContext()), ((QuestionHolder) holder).iv_head_portrait);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mShowDatas.get(position).getViewType();
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener onQuestionItemClickListener) {
        mOnQuestionItemClickListener = onQuestionItemClickListener;
    }

    public interface OnQuestionItemClickListener {
        /**
         * parentPosition indexes the LittleHelperBean list; questionPosition indexes that bean's
         * getQuestions() list.
         */
        void onItemClick(int parentPosition, int questionPosition);
    }

    public class OtherHolder extends RecyclerView.ViewHolder {
        public ImageView iv_head_portrait;
        public TextView tv_content;
        public NestFullListView nflv_question;

        public OtherHolder(View itemView) {
            super(itemView);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            tv_content = itemView.findViewById(R.id.tv_content);
            nflv_question = itemView.findViewById(R.id.nflv_question);
        }
    }

    public class QuestionHolder extends RecyclerView.ViewHolder {
        public ImageView iv_head_portrait;
        public TextView tv_content;

        public QuestionHolder(View itemView) {
            super(itemView);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Turns NestFullListView clicks into OnQuestionItemClickListener calls: tapping the third
     * question under row 4 calls onItemClick(4, 2). The row position is fixed when the row is
     * bound, so it stays right only while the row is rebound after the list changes.
     */
    public class MyOnItemClickListener implements NestFullListView.OnItemClickListener {
        private int parentPosition;

        public MyOnItemClickListener(int position) {
            parentPosition = position;
        }

        @Override
        public void onItemClick(NestFullListView parent, View view, int position) {
            if (mOnQuestionItemClickListener != null) {
                mOnQuestionItemClickListener.onItemClick(parentPosition, position);
            }
        }
    }
}
