/*
 * Presents the result of a version check. The constructor stores the current and new version
 * strings, and onCreate sizes the window to full width and centers it. initView fills in the
 * texts, and initEvent wires both clickable views to onClick. An empty new version means no
 * update, so the update button is hidden. Otherwise pressing the button passes the dialog and view
 * to an optional OnUpdateClickListener, while the close icon just dismisses.
 */
package com.galnotro.vimatch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.vimatch.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String currentVersion;
    private String newVersion;
    private ImageView iv_close;
    private Button bt_update;
    private OnUpdateClickListener mOnUpdateClickListener;

    public UpdateDialog(@NonNull Context context, String currentVersion, String newVersion) {
        super(context, R.style.ShadeDialogStyle);
        this.mContext = context;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        initView();
        initEvent();
    }

    /**
     * Must run after setContentView, since findViewById finds nothing until the layout is
     * inflated; initEvent in turn depends on iv_close and bt_update being assigned here.
     */
    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        TextView tv_current_version = findViewById(R.id.tv_current_version);
        TextView tv_new_version = findViewById(R.id.tv_new_version);
        bt_update = findViewById(R.id.bt_update);
        // A null or empty current version leaves the layout's default text in place; otherwise the
        // app name is prefixed, so "1.2" becomes "Vimatch1.2".
        if (!TextUtils.isEmpty(currentVersion)) {
            tv_current_version.setText("Vimatch" + currentVersion);
        }
        if (TextUtils.isEmpty(newVersion)) {
            bt_update.setVisibility(View.GONE);
            tv_new_version.setText("当前版本已经是最新版本");
        } else {
            tv_new_version.setText("发现新版本：V" + newVersion);
        }
    }

    private void initEvent() {
        iv_close.setOnClickListener(this);
        bt_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_update:
                // With no listener set, the update button does nothing, and this dialog never
                // dismisses itself on that button, so the listener must close it if needed.
                if (mOnUpdateClickListener != null) {
                    mOnUpdateClickListener.onUpdateClick(this, view);
                }
                break;
        }
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.mOnUpdateClickListener = onUpdateClickListener;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick(UpdateDialog dialog, View view);
    }

}
