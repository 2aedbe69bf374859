package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.base.BaseActivity;

/**
 * 描述:注册完成，现在或稍后录制颜值验证视频
 */
public class RecordVideoActivity extends BaseActivity {

    @BindView(R.id.bt_recording)
    Button bt_recording;
    @BindView(R.id.bt_later)
    Button bt_later;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("录制验证视频");
        showContentView();
    }

    private void initEvent() {
        bt_recording.setOnClickListener(this);
        bt_later.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_recording:
                stackList.add(this);
                Intent intent = new Intent(mContext, MovieRecordActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("isRegister", true);
                startActivity(intent);
                break;
            case R.id.bt_later:
                stackList.add(this);
                startActivity(new Intent(mContext, MainActivity.class));
                finishAllActivity();                //清除栈中所有的Activity
                break;
        }
    }
}
