/*
 * Shows a chat-style help page in a RecyclerView with more than one item layout, chosen per entry
 * by view type. mShowDatas backs the adapter and is only ever appended to. On load it fetches
 * question/answer pairs and appends one type-0 welcome entry that carries them. Tapping a question
 * appends the question as a type-1 entry and its answer as a type-0 entry, then scrolls to the
 * bottom.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.LittleHelperAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.LittleHelperBean;
import com.galnotro.vimatch.bean.QuestionAnswerBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 小助手，使用多布局实现
 */

public class LittleHelperActivity extends BaseActivity {

    private LittleHelperAdapter mLittleHelperAdapter;
    /**
     * Every entry added is followed by notifyDataSetChanged, so the adapter redraws after each
     * change.
     */
    private List<LittleHelperBean> mShowDatas = new ArrayList<>();

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_little_helper);
        //ButterKnife框架
        ButterKnife.bind(this);

        initView();
        // initEvent dereferences mLittleHelperAdapter, so it must run after initData creates it;
        // swapping the two calls would throw a NullPointerException.
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("Vimatch小助手");
        showContentView();

        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        // On the first call the adapter is null and gets created and attached; the notify branch
        // only runs if initData is called again.
        if(mLittleHelperAdapter == null){
            mLittleHelperAdapter = new LittleHelperAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mLittleHelperAdapter);
        } else {
            mLittleHelperAdapter.notifyDataSetChanged();
        }
        helperMessage();
    }

    private void initEvent() {
        mLittleHelperAdapter.setOnQuestionItemClickListener(new LittleHelperAdapter.OnQuestionItemClickListener() {
            @Override
            public void onItemClick(int parentPosition, int questionPosition) {  //每个问题单独点击
                // parentPosition indexes mShowDatas and questionPosition indexes that entry's
                // question list. Only the welcome entry is given questions; entries appended on a
                // tap carry none.
                QuestionAnswerBean bean = mShowDatas.get(parentPosition).getQuestions().get(questionPosition);
                //插入问题
                LittleHelperBean bean1 = new LittleHelperBean();
                bean1.setContent(bean.getQuestion());
                bean1.setViewType(1);
                //插入答案
                LittleHelperBean bean2 = new LittleHelperBean();
                bean2.setViewType(0);
                bean2.setContent(bean.getAnswer());

                // The question is added before its answer, so the answer appears directly below
                // it.
                mShowDatas.add(bean1);
                mShowDatas.add(bean2);
                mLittleHelperAdapter.notifyDataSetChanged();
                // getItemCount()-1 is the index of the answer just added.
                rv_content.smoothScrollToPosition(mLittleHelperAdapter.getItemCount()-1);//滚动到最后一条数据的位置上
            }
        });
    }

    private void helperMessage() {
        RequestParams params = new RequestParams();
        // The request sends no parameters.
        OkhttpUtil.post(HttpUrls.HELPER_MESSAGE, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                List<QuestionAnswerBean> questionAnswers = JSON.parseArray(results,QuestionAnswerBean.class);
                // A null or empty reply adds nothing, so the page stays empty, without even the
                // welcome message.
                if(questionAnswers == null || questionAnswers.size() == 0){
                    return;
                }
                LittleHelperBean mLittleHelperBean = new LittleHelperBean();
                mLittleHelperBean.setViewType(0);
                mLittleHelperBean.setContent("在Vimatch遇到什么问题？点击相应问题，马上得到解答~");
                mLittleHelperBean.setQuestions(questionAnswers);
                mShowDatas.add(mLittleHelperBean);
                mLittleHelperAdapter.notifyDataSetChanged();

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(true,"数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
