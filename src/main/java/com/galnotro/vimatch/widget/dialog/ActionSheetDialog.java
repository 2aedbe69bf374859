/*
 * Builds a bottom sheet of tappable text rows in a full-width dialog. Calls must go constructor,
 * builder(), then the setters and addSheetItem, then show(), because builder() creates the views
 * and the dialog that every other method uses. Each item is preceded by a 1 px divider, and show()
 * hides the first divider when no title was set, so the list does not begin with a line. Tapping
 * an item or the cancel row dismisses the dialog, and items then report their number to their
 * listener.
 */
package com.galnotro.vimatch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;

/**
 * 底部弹出的选项菜单，选项序号从1开始
 */
public class ActionSheetDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView tv_sheet_title;
    private LinearLayout ll_sheet_content;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_action_sheet, null);
        tv_sheet_title = view.findViewById(R.id.tv_sheet_title);
        ll_sheet_content = view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext, R.style.ShadeDialogStyle);
        mDialog.setContentView(view);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        tv_sheet_title.setText(title);
        tv_sheet_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Each item adds two children, a divider and a text, so with 4 children already present
        // the new item is number 3; the first item is number 1.
        final int which = ll_sheet_content.getChildCount() / 2 + 1;
        View line = new View(mContext);
        line.setBackgroundResource(R.color.line_color);
        ll_sheet_content.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.parseColor(color.value));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the sheet closes even when the listener is null.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // Item rows are 50 dp high, which is 150 px at density 3.
        ll_sheet_content.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * mContext.getResources().getDisplayMetrics().density));
        return this;
    }

    public void show() {
        // Only the divider at index 0 is hidden, and only while the title stays hidden; once a
        // title is shown, that divider separates it from the first item.
        if (tv_sheet_title.getVisibility() != View.VISIBLE && ll_sheet_content.getChildCount() > 0) {
            ll_sheet_content.getChildAt(0).setVisibility(View.GONE);
        }
        mDialog.show();
    }

    public enum SheetItemColor {
        Black("#000000"), Red("#FD4A2E"), TextColor("#666666");

        private String value;

        SheetItemColor(String value) {
            this.value = value;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
