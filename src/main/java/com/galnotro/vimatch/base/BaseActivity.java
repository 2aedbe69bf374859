/*
 * Wraps every screen in a shared layout that has a title bar and a multi-state content area.
 * Subclass layouts are inflated into that area and start in the loading state until
 * showContentView, showError or showNoData is called. Title bar clicks go to backClick,
 * rightTextClick and rightImageClick, and the system back key also goes to backClick. The class
 * keeps at most one loading dialog and a static activity list that finishAllActivity closes.
 */
package com.galnotro.vimatch.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.android.loading.LoadingConfig;
import com.galnotro.android.loading.factory.LoadingDialogDefaultFactory;
import com.galnotro.android.loading.factory.LoadingDialogFactory;
import com.galnotro.android.widget.layout.MultipleLayout;
import com.galnotro.vimatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏与多状态内容区的Activity基类，内容在showContentView()之前不显示
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate, for subclasses that need a Context.
     */
    protected Context mContext;

    /**
     * Static, so every activity in the process shares this list; each activity removes itself in
     * onDestroy.
     */
    public static List<Activity> stackList = new ArrayList<>();

    private RelativeLayout rl_title;
    private TextView tv_back;
    private TextView tv_title;
    private FrameLayout fl_right_container;
    private TextView tv_right;
    private ImageView iv_right_img;
    private MultipleLayout ml_content;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Calls super here because this class's own setContentView would inflate into ml_content,
        // which does not exist yet.
        super.setContentView(R.layout.layout_base);
        rl_title = findViewById(R.id.rl_title);
        tv_back = findViewById(R.id.tv_back);
        tv_title = findViewById(R.id.tv_title);
        fl_right_container = findViewById(R.id.fl_right_container);
        tv_right = findViewById(R.id.tv_right);
        iv_right_img = findViewById(R.id.iv_right_img);
        ml_content = findViewById(R.id.ml_content);
        tv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_right_img.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Needs super.onCreate to have run first, or ml_content is still null. The subclass view
        // is added inside the base layout's content area.
        getLayoutInflater().inflate(layoutResID, ml_content);
        // The content stays hidden behind the loading state until the subclass calls
        // showContentView.
        ml_content.showLoading();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissLoadingDialog();
        stackList.remove(this);
        super.onDestroy();
    }

    /**
     * 清除栈中所有的Activity
     */
    public void finishAllActivity() {
        for (Activity activity : stackList) {
            activity.finish();
        }
        // The list is cleared after the loop; finish only schedules destruction, so each onDestroy
        // removal comes later.
        stackList.clear();
    }

    public void setToolBarTitle(String title) {
        tv_title.setText(title);
    }

    public void setToolBarVisibility(int visibility) {
        rl_title.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        tv_back.setVisibility(visibility);
    }

    public void setRightText(String text) {
        // Makes the right-side container visible, since it may still be hidden, before showing the
        // text.
        fl_right_container.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }

    /**
     * @param color 颜色值（不是资源ID）
     */
    public void setRightTextAndColor(String text, int color) {
        setRightText(text);
        tv_right.setTextColor(color);
    }

    public void setRightTextGravity(int gravity) {
        tv_right.setGravity(gravity);
    }

    public void setRightTextVisibility(int visibility) {
        tv_right.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        fl_right_container.setVisibility(View.VISIBLE);
        iv_right_img.setImageResource(resId);
    }

    /**
     * @param color 颜色值（不是资源ID）
     */
    public void setTitleBarBackgroundColor(int color) {
        rl_title.setBackgroundColor(color);
    }

    protected void rightTextClick() {
    }

    protected void rightImageClick() {
    }

    protected void backClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key and the title bar's back button share one path, so overriding backClick
        // changes both.
        backClick();
    }

    @Override
    public void onClick(View view) {
        // Subclasses that handle their own views call super.onClick first and then check their own
        // views.
        if (view == tv_back) {
            backClick();
        } else if (view == tv_right) {
            rightTextClick();
        } else if (view == iv_right_img) {
            rightImageClick();
        }
    }

    public void showContentView() {
        ml_content.showContent();
    }

    public void showError() {
        ml_content.showError();
    }

    public void showNoData() {
        ml_content.showEmpty();
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, "加载中...");
    }

    public void showLoadingDialog(boolean cancelable, String msg) {
        // Any current dialog is dismissed first, so only one loading dialog is shown at a time.
        dismissLoadingDialog();
        mLoadingDialog = createLoadingDialog(this, LoadingConfig.getLoadingDialogFactory(), cancelable, msg);
    }

    public void showDefaultLoadingDialog(boolean cancelable, String msg) {
        dismissLoadingDialog();
        // Uses the default factory instead of the one set in LoadingConfig.
        mLoadingDialog = createLoadingDialog(this, new LoadingDialogDefaultFactory(), cancelable, msg);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @SuppressWarnings("unchecked")
    static Dialog createLoadingDialog(Context context, LoadingDialogFactory factory, boolean cancelable, String msg) {
        Dialog dialog = factory.createLoadingDialog(context);
        factory.setMessage(dialog, msg);
        dialog.setCancelable(cancelable);
        // The factory's animation style is applied before show, so the dialog animates the first
        // time it appears.
        dialog.getWindow().setWindowAnimations(factory.getAnimateStyleId());
        dialog.show();
        return dialog;
    }
}
