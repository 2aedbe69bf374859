/*
 * Shows one notification that the launching Intent passes under the extra key "notificationBean".
 * onCreate inflates the layout and binds the three text views, then sets the toolbar title and
 * fills the views from the bean. initEvent registers nothing.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.bean.NotificationBean;

/**
 * 通知详情
 *
 */
public class NotificationDetalisActivity extends BaseActivity {

    /**
     * 标题
     */
    @BindView(R.id.tv_title_details)
    TextView tv_title_details;
    /**
     * 时间
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * 通知内容
     */
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detalis);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("通知详情");
        showContentView();
    }

    private void initData() {
        // The cast assumes the extra is a NotificationBean. If the extra is absent the lookup
        // gives null, and every view keeps the text the layout gives it.
        NotificationBean notificationBean = (NotificationBean) getIntent().getSerializableExtra("notificationBean");
        if (notificationBean != null) {
            String fromType = notificationBean.getFromType();
            // The type code picks the heading. "1" to "4" each have their own, while an empty or
            // null code, "0", or any other code such as "7" gets the same system-message heading.
            if (TextUtils.isEmpty(fromType) || "0".equals(fromType)) {
                tv_title_details.setText("系统消息");
            } else if ("1".equals(fromType)) {
                tv_title_details.setText("颜值视频或土豪值视频审核结果");
            } else if ("2".equals(fromType)) {
                tv_title_details.setText("颜值视频或土豪值视频评分结果");
            } else if ("3".equals(fromType)) {
                tv_title_details.setText("积分变更");
            } else if ("4".equals(fromType)) {
                tv_title_details.setText("加好友通知");
            } else {
                tv_title_details.setText("系统消息");
            }

            // Time and content are shown as the bean holds them, without formatting.
            tv_time.setText(notificationBean.getCreateTime());
            tv_content.setText(notificationBean.getContent());
        }
    }

    private void initEvent() {

    }
}
