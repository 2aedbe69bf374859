/*
 * Shows a modal result notice after publishing a video. The constructor records whether publishing
 * failed. onCreate then builds a full-width, content-height, centered window, and initView picks
 * the matching icon and message from that flag. Tapping outside the dialog does not close it.
 */
package com.galnotro.vimatch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.vimatch.R;

public class PublishVideoDialog extends Dialog {
    /**
     * Set once at construction and read only in initView, so changing it after the dialog is
     * created would not change what is shown.
     */
    private boolean isFailure;

    public PublishVideoDialog(@NonNull Context context, boolean isFailure) {
        super(context, R.style.ShadeDialogStyle);
        this.isFailure = isFailure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_video);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        initView();
    }

    private void initView() {
        ImageView iv_status = findViewById(R.id.iv_status);
        TextView tv_message = findViewById(R.id.tv_message);
        // When true, the error drawable is shown with a hint to check the network; when false, the
        // success drawable and a short success text are shown.
        if (isFailure) {
            iv_status.setImageResource(R.drawable.public_video_error);
            tv_message.setText("发布未成功哦~请检查网络！");
        } else {
            iv_status.setImageResource(R.drawable.public_video_success);
            tv_message.setText("发布成功");
        }
    }
}
