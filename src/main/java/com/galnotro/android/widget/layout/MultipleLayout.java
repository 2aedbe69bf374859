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
 * 多状态布局：内容、加载、空数据、错误、超时、无网络、其他；状态视图在第一次显示时创建
 */
public class MultipleLayout extends FrameLayout {
    private static final int CONTENT = -1, LOADING = 0, EMPTY = 1, ERROR = 2, TIME_OUT = 3, NO_NETWORK = 4, OTHER = 5;

    private final View[] mStateViews = new View[6];
    private LoadingItem mLoadingItem;
    private EmptyItem mEmptyItem;
    private ErrorItem mErrorItem;
    private TimeOutItem mTimeOutItem;
    private NoNetworkItem mNoNetworkItem;
    private OtherItem mOtherItem;
    private OnRefreshListener mRefreshListener;

    public MultipleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutHelper.parseAttribute(context, attrs, this);
    }

    public interface OnRefreshListener {
        /**
         * 点击错误、超时、无网络视图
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

    public void setTimeOutItem(TimeOutItem timeOutItem) {
        mTimeOutItem = timeOutItem;
    }

    public void setNoNetworkItem(NoNetworkItem noNetworkItem) {
        mNoNetworkItem = noNetworkItem;
    }

    public void setOtherItem(OtherItem otherItem) {
        mOtherItem = otherItem;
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

    public void showTimeOut() {
        show(TIME_OUT);
    }

    public void showNoNetwork() {
        show(NO_NETWORK);
    }

    public void showOther() {
        show(OTHER);
    }

    private View createStateView(int state) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (state) {
            case LOADING:
                return LayoutHelper.getLoadingView(inflater, mLoadingItem);
            case EMPTY:
                return LayoutHelper.getEmptyView(inflater, mEmptyItem);
            case ERROR:
                return LayoutHelper.getErrorView(inflater, mErrorItem, this);
            case TIME_OUT:
                return LayoutHelper.getTimeOutView(inflater, mTimeOutItem, this);
            case NO_NETWORK:
                return LayoutHelper.getNoNetworkView(inflater, mNoNetworkItem, this);
            default:
                return LayoutHelper.getOtherView(inflater, mOtherItem, this);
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
