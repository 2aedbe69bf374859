package com.galnotro.android.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新头部：图标、状态文字和进度圈
 */
public class AliHeader extends LinearLayout {
    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_WORKING = 2;
    private String[] mTexts;
    private TextView tv_state;
    private ProgressBar pb_working;

    public AliHeader(Context context, int logoRes, boolean showText) {
        this(context, logoRes, showText, new String[]{"下拉刷新", "释放立即刷新", "正在刷新..."});
    }

    AliHeader(Context context, int logoRes, boolean showText, String[] texts) {
        super(context);
        mTexts = texts;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setPadding(0, padding, 0, padding);
        if (logoRes != 0) {
            ImageView iv_logo = new ImageView(context);
            iv_logo.setImageResource(logoRes);
            addView(iv_logo, new LayoutParams(padding * 3, padding * 3));
        }
        pb_working = new ProgressBar(context);
        pb_working.setVisibility(GONE);
        addView(pb_working, new LayoutParams(padding * 2, padding * 2));
        tv_state = new TextView(context);
        tv_state.setPadding(padding, 0, 0, 0);
        tv_state.setVisibility(showText ? VISIBLE : GONE);
        addView(tv_state);
        setState(STATE_PULL);
    }

    void setState(int state) {
        tv_state.setText(mTexts[state]);
        pb_working.setVisibility(state == STATE_WORKING ? VISIBLE : GONE);
    }
}
