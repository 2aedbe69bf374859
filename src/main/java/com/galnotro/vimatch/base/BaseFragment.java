/*
 * Builds each fragment's screen inside a shared base layout: a title bar plus a MultipleLayout
 * that switches between loading, content, error and empty states, with the subclass layout
 * inflated into it. The root view is built once per instance and cached, so the init hooks run
 * only once even when a ViewPager asks for the view again. setUserVisibleHint records visibility
 * and calls loadData each time the fragment becomes visible, so loadData may run several times and
 * may run before onCreateView. Subclasses switch states with the show methods, and the dialog
 * helpers keep at most one loading dialog open.
 */
package com.galnotro.vimatch.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnotro.android.loading.LoadingConfig;
import com.galnotro.android.widget.layout.MultipleLayout;
import com.galnotro.vimatch.R;

/**
 * 懒加载Fragment基类：视图创建后依次调用initView、initData、initEvent，可见时调用loadData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the context for the loading dialog; null before attachment.
     */
    protected Context mContext;
    /**
     * Becomes true only after views are bound and the init hooks have run; this class sets it but
     * never reads it.
     */
    protected boolean isPrepared;
    /**
     * Mirrors the latest visibility hint, including hints that arrive before the view exists.
     */
    protected boolean isVisible;

    protected TextView tv_title;
    protected RelativeLayout rl_title;
    protected FrameLayout fl_right_container;
    protected ImageView iv_right_img;

    /**
     * Non-null means the view is built and the init hooks have run, so later onCreateView calls
     * return it unchanged.
     */
    private View mRootView;
    private MultipleLayout ml_content;
    private Dialog mLoadingDialog;

    /**
     * Returns the layout resource that is inflated into ml_content.
     */
    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            // ViewPager重建视图时复用已初始化的视图
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so it is detached from the old container before
                // the framework adds it again.
                parent.removeView(mRootView);
            }
            return mRootView;
        }
        // attachToRoot is false because the framework adds the returned view to container itself.
        mRootView = inflater.inflate(R.layout.layout_base, container, false);
        // The base layout's back button is always hidden for fragments.
        mRootView.findViewById(R.id.tv_back).setVisibility(View.GONE);
        tv_title = mRootView.findViewById(R.id.tv_title);
        rl_title = mRootView.findViewById(R.id.rl_title);
        fl_right_container = mRootView.findViewById(R.id.fl_right_container);
        iv_right_img = mRootView.findViewById(R.id.iv_right_img);
        ml_content = mRootView.findViewById(R.id.ml_content);
        // The subclass layout becomes a child of ml_content, so binding against mRootView below
        // also finds its views.
        inflater.inflate(setContentView(), ml_content);
        // Loading stays visible until the subclass calls showContentView, showError or showNoData.
        ml_content.showLoading();
        ml_content.setRefreshListener(new MultipleLayout.OnRefreshListener() {
            @Override
            public void refreshClick() {
                onRefreshData();
            }

            @Override
            public void buttonClick() {
            }
        });
        // Binding must follow the inflation above and precede initView, which may use bound
        // fields.
        ButterKnife.bind(this, mRootView);
        initView();
        initData();
        initEvent();
        isPrepared = true;
        // Picks up a hint that was set before the view was created.
        isVisible = getUserVisibleHint();
        // Runs whether or not the fragment is visible; onVisible calls it again on later visible
        // hints.
        loadData();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, when isPrepared is false and ml_content is still null.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            invisible();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment goes away so it is not left showing on
        // screen.
        dismissLoadingDialog();
        super.onDestroy();
    }

    protected void initEvent() {
    }

    /**
     * 点击错误视图后重新加载
     */
    protected void onRefreshData() {
        // Only switches back to the loading state; fetching data again is left to an override.
        ml_content.showLoading();
    }

    protected void onVisible() {
        loadData();
    }

    protected void invisible() {
    }

    @Override
    public void onClick(View view) {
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
        // Keeps at most one dialog: any earlier one is closed before a new one is created.
        dismissLoadingDialog();
        // Uses the factory that BaseApplication registers at startup.
        mLoadingDialog = BaseActivity.createLoadingDialog(mContext, LoadingConfig.getLoadingDialogFactory(), cancelable, msg);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so repeated dismiss calls do nothing.
            mLoadingDialog = null;
        }
    }
}
