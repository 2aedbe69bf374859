/*
 * Loading-state data: description text plus an optional ProgressView link. startAnim and stopAnim
 * forward to that view and do nothing until setProgressView has supplied one.
 */
package com.galnotro.android.widget.layout.item;

import com.galnotro.android.widget.ProgressView;

public class LoadingItem extends BaseItem {
    private ProgressView mProgressView;

    public LoadingItem() {
    }

    public LoadingItem(String des) {
        setDes(des);
    }

    public void setProgressView(ProgressView progressView) {
        mProgressView = progressView;
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (mProgressView != null) {
            mProgressView.startAnim();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        if (mProgressView != null) {
            mProgressView.stopAnim();
        }
    }
}
