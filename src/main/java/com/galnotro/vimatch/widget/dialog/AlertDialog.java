/*
 * Builds a centred dialog from the dialog_alert layout, sized to 80% of the screen width, in which
 * each setter fills and shows its own part. Every button tap dismisses the dialog before running
 * the caller's listener, which may be null. show() turns the divider between the buttons on only
 * when both buttons are visible.
 */
package com.galnotro.vimatch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotro.vimatch.R;

/**
 * 仿iOS提示框：先 builder()，再设置标题、内容和按钮，最后 show()
 */
public class AlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView tv_alert_title;
    private TextView tv_alert_msg;
    private TextView tv_alert_negative;
    private TextView tv_alert_positive;
    private View v_alert_divider;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert, null);
        tv_alert_title = view.findViewById(R.id.tv_alert_title);
        tv_alert_msg = view.findViewById(R.id.tv_alert_msg);
        tv_alert_negative = view.findViewById(R.id.tv_alert_negative);
        tv_alert_positive = view.findViewById(R.id.tv_alert_positive);
        v_alert_divider = view.findViewById(R.id.v_alert_divider);
        mDialog = new Dialog(mContext, R.style.ShadeDialogStyle);
        mDialog.setContentView(view);
        // With a 1080 px wide screen the dialog is 864 px wide; its height wraps the content.
        mDialog.getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tv_alert_title.setText(title);
        tv_alert_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tv_alert_msg.setText(msg);
        tv_alert_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * @param highlight 为true时内容以主题色突出显示
     */
    public AlertDialog setMsg(String msg, boolean highlight) {
        // Reuses the plain setter for text and visibility and then only recolours, so a false
        // highlight leaves whatever colour the message already had.
        setMsg(msg);
        if (highlight) {
            tv_alert_msg.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        }
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(tv_alert_positive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(tv_alert_negative, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, int textColor, View.OnClickListener listener) {
        // The colour is set before the shared setter runs; that setter never touches text colour,
        // so the colour stays.
        tv_alert_negative.setTextColor(textColor);
        return setNegativeButton(text, listener);
    }

    /**
     * Shared by both buttons: it shows the button and wraps the listener so a tap always dismisses
     * first; calling it again on the same button replaces the earlier listener.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // The divider is only ever switched on here, so a single visible button keeps whatever
        // visibility the layout gives it.
        if (tv_alert_negative.getVisibility() == View.VISIBLE && tv_alert_positive.getVisibility() == View.VISIBLE) {
            v_alert_divider.setVisibility(View.VISIBLE);
        }
        mDialog.show();
    }
}
