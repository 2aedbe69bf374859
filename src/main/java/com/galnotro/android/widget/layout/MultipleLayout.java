package com.galnotro.android.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galnotro.android.widget.layout.helper.LayoutHelper;
import com.galnotro.android.widget.layout.item.EmptyItem;
import com.galnotro.android.widget.layout.item.ErrorItem;
import com.galnotro.android.widget.layout.item.LoadingItem;
import com.galnotro.android.widget.layout.item.NoNetworkItem;
import com.galnotro.android.widget.layout.item.OtherItem;
import com.galnotro.android.widget.layout.item.TimeOutItem;

/**
 * 多状态布局：内容、加载、空数据、错误；状态视图在第一次显示时创建
 */
public class MultipleLayout extends FrameLayout {
    private static final int CONTENT = -1, LOADING = 0, EMPTY = 1, ERROR = 2;

    private final View[] mStateViews = new View[3];
    private LoadingItem mLoadingItem;
    private EmptyItem mEmptyItem;
    private ErrorItem mErrorItem;
    private OnRefreshListener mRefreshListener;

    public MultipleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutHelper.parseAttribute(context, attrs, this);
    }

    public interface OnRefreshListener {
        /**
         * 点击错误视图
         */
        void refreshClick();

        /**
         * 点击其他视图的按钮
         */
        void buttonClick();
    }

    public OnRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setLoadingItem(LoadingItem loadingItem) {
        mLoadingItem = loadingItem;
    }

    public void setEmptyItem(EmptyItem emptyItem) {
        mEmptyItem = emptyItem;
    }

    public void setErrorItem(ErrorItem errorItem) {
        mErrorItem = errorItem;
    }

    // 本应用不显示超时、无网络和其他视图
    public void setTimeOutItem(TimeOutItem timeOutItem) {
    }

    public void setNoNetworkItem(NoNetworkItem noNetworkItem) {
    }

    public void setOtherItem(OtherItem otherItem) {
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    private View createStateView(int state) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (state) {
            case LOADING:
                return LayoutHelper.getLoadingView(inflater, mLoadingItem);
            case EMPTY:
                return LayoutHelper.getEmptyView(inflater, mEmptyItem);
            default:
                return LayoutHelper.getErrorView(inflater, mErrorItem, this);
        }
    }

    private void show(int state) {
        View shown = null;
        if (state != CONTENT) {
            if (mStateViews[state] == null) {
                mStateViews[state] = createStateView(state);
                addView(mStateViews[state], LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            shown = mStateViews[state];
        }
        mLoadingItem.stopAnim();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = shown == null ? !isStateView(child) : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
        if (state == LOADING) {
            mLoadingItem.startAnim();
        }
    }

    private boolean isStateView(View child) {
        for (View view : mStateViews) {
            if (view == child) {
                return true;
            }
        }
        return false;
    }
}
