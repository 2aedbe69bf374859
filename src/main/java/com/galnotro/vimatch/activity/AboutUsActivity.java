package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.utils.MyUtils;

/**
 * 描述:关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_current_version)
    TextView tv_current_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolBarTitle("关于我们");
        tv_current_version.setText("版本 " + MyUtils.getLocalVersionName(mContext));
        showContentView();
    }
}
