/*
 * Lets the user type feedback and send it to the server. The text watcher keeps the counter, and
 * the submit button's clickability and background, in step with the typed length. A click runs
 * onClick, which checks the trimmed length and calls opinionFeedback; its callback shows a loading
 * dialog around the request and a thanks dialog on success. Closing that dialog clears the field,
 * which runs the watcher again and returns the button to its unclickable state.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

/**
 * 意见与反馈
 *
 */
public class OpinionFeedbackActivity extends BaseActivity {

    /**
     * 意见
     */
    @BindView(R.id.et_opinion)
    EditText et_opinion;
    /**
     * 字数
     */
    @BindView(R.id.tv_word_count)
    TextView tv_word_count;
    /**
     * 提交
     */
    @BindView(R.id.bt_submit_feedback)
    Button bt_submit_feedback;

    /**
     * Submit is enabled by the text watcher, but onClick sends only when the trimmed text has at
     * least 10 characters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("意见与反馈");
        showContentView();
    }

    private void initData() {

    }

    private void initEvent() {

        // The activity handles clicks itself through onClick, which it overrides from
        // BaseActivity.
        bt_submit_feedback.setOnClickListener(this);

        // This must come after setOnClickListener, because Android's setOnClickListener makes the
        // view clickable; in the other order the empty field would start with a clickable button.
        bt_submit_feedback.setClickable(false);
        et_opinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the raw length, spaces included, so "  abc  " shows 7/140 while
                // onClick counts only 3. The 140 is only displayed; nothing here limits input to
                // it.
                int length = s.toString().length();
                tv_word_count.setText(length + "/140");
                // The button is clickable from 1 character, but it only gets the normal background
                // from 10. With 1 to 9 characters a click reaches onClick and shows the toast
                // instead of sending.
                if (length > 0) {
                    bt_submit_feedback.setClickable(true);
                    if (length >= 10) {
                        bt_submit_feedback.setBackgroundResource(R.drawable.button_normal_bg_shape);
                    } else {
                        bt_submit_feedback.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                    }
                } else {
                    // Deleting back to zero characters disables the button again, as also happens
                    // when the field is cleared after a successful send.
                    bt_submit_feedback.setClickable(false);
                    bt_submit_feedback.setBackgroundResource(R.drawable.button_unusual_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_submit_feedback:
                // Length is checked after trim: " abcdefghij " trims to 10 and is sent.
                String opinionStr = et_opinion.getText().toString().trim();
                if (opinionStr.length() >= 10) {
                    opinionFeedback(opinionStr);
                } else {
                    ToastUtils.showToast(mContext, "意见至少10个字以上");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 意见反馈
     *
     * @param description 想法
     */
    private void opinionFeedback(String description) {
        RequestParams params = new RequestParams();
        // The text goes in one form field named "description", which OkhttpUtil.get sends to the
        // feedback URL.
        params.addFormDataPart("description", description);
        OkhttpUtil.get(HttpUrls.OPINION_FEEDBACK, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String responseBean) {
                // Only the success path shows the thanks dialog; any other outcome gets no
                // handling in this activity beyond what MyHttpRequestCallback does.
                feedbackDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(false, "意见反馈中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the loading dialog that onStart showed.
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 感谢反馈
     */
    private void feedbackDialog() {
        // The dialog cannot be cancelled, so its single button is the only way out, and that
        // button clears the field.
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle("提交成功")
                .setMsg("很高兴收到您的反馈，我们会汲取您的意见对Vimatch进行改善，谢谢！")
                .setNegativeButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting empty text fires the watcher with length 0, which resets the
                        // counter to 0/140 and makes the button unclickable.
                        et_opinion.setText("");
                    }
                }).show();
    }
}
