/*
 * Turns MultipleLayout XML attributes into per-state items, then inflates one view per state from
 * them. parseAttribute hands the error, time-out, empty, no-network, other and loading items to
 * the MultipleLayout. Each view method inflates a fixed layout and stores a holder as the view's
 * tag. It copies the item's text and image into that view, keeping the layout's own when the text
 * is empty or the image id is -1. Error, no-network and time-out views send a click anywhere to
 * refreshClick, and the other view's button sends it to buttonClick. The loading item is linked to
 * the inflated ProgressView so it can drive its animation.
 */
package com.galnotro.android.widget.layout.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galnotro.android.R;
import com.galnotro.android.widget.layout.MultipleLayout;
import com.galnotro.android.widget.layout.holder.EmptyHolder;
import com.galnotro.android.widget.layout.holder.ErrorHolder;
import com.galnotro.android.widget.layout.holder.LoadingHolder;
import com.galnotro.android.widget.layout.holder.NoNetworkHolder;
import com.galnotro.android.widget.layout.holder.OtherHolder;
import com.galnotro.android.widget.layout.holder.TimeOutHolder;
import com.galnotro.android.widget.layout.item.EmptyItem;
import com.galnotro.android.widget.layout.item.ErrorItem;
import com.galnotro.android.widget.layout.item.LoadingItem;
import com.galnotro.android.widget.layout.item.NoNetworkItem;
import com.galnotro.android.widget.layout.item.OtherItem;
import com.galnotro.android.widget.layout.item.TimeOutItem;

/**
 * 视图加载工具类
 */

public class LayoutHelper {
    /**
     * 解析属性值
     */
    public static void parseAttribute(Context context, AttributeSet attrs, MultipleLayout multipleLayout) {
        // XML中样式属性值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultipleLayout, 0, 0);

        // The finally block recycles the TypedArray even if a lookup throws partway through.
        try {
            /*错误视图*/
            int errorImg = typedArray.getResourceId(R.styleable.MultipleLayout_errorImg, -1);
            // getResourceId falls back to -1 and getString returns null when the attribute is
            // absent from the XML.
            String errorText = typedArray.getString(R.styleable.MultipleLayout_errorText);

            // An item is built and set even when both attributes are missing; it then carries -1
            // and null, which the view methods below treat as "leave the layout unchanged".
            ErrorItem errorItem = new ErrorItem(errorImg, errorText);
            multipleLayout.setErrorItem(errorItem);

            /*超时视图*/
            int timeOutImg = typedArray.getResourceId(R.styleable.MultipleLayout_timeOutImg, -1);
            String timeOutText = typedArray.getString(R.styleable.MultipleLayout_timeOutText);

            TimeOutItem timeOutItem = new TimeOutItem(timeOutImg, timeOutText);
            multipleLayout.setTimeOutItem(timeOutItem);

            /*空视图*/
            int emptyImg = typedArray.getResourceId(R.styleable.MultipleLayout_emptyImg, -1);
            String emptyText = typedArray.getString(R.styleable.MultipleLayout_emptyText);

            EmptyItem emptyItem = new EmptyItem(emptyImg, emptyText);
            multipleLayout.setEmptyItem(emptyItem);

            /*无网络视图*/
            int noNetworkImg = typedArray.getResourceId(R.styleable.MultipleLayout_noNetworkImg, -1);
            String noNetworkText = typedArray.getString(R.styleable.MultipleLayout_noNetworkText);

            NoNetworkItem noNetworkItem = new NoNetworkItem(noNetworkImg, noNetworkText);
            multipleLayout.setNoNetworkItem(noNetworkItem);

            /*其他视图*/
            int otherImg = typedArray.getResourceId(R.styleable.MultipleLayout_otherImg, -1);
            String otherText = typedArray.getString(R.styleable.MultipleLayout_otherText);

            OtherItem otherItem = new OtherItem(otherImg, otherText);
            multipleLayout.setOtherItem(otherItem);

            /*加载视图*/
            String loadingText = typedArray.getString(R.styleable.MultipleLayout_loadingText);

            // The loading state reads only text; no image attribute exists for it here.
            LoadingItem loadingItem = new LoadingItem(loadingText);
            multipleLayout.setLoadingItem(loadingItem);
        } finally {
            // After recycle the TypedArray must not be read again, so every value is pulled out
            // above first.
            typedArray.recycle();
        }
    }

    /**
     * 错误视图
     */
    public static View getErrorView(LayoutInflater inflater, ErrorItem errorItem, final MultipleLayout multipleLayout) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved here
        // and the caller attaches the view.
        View viewError = inflater.inflate(R.layout.view_error, null);

        // With a null item the bare inflated view is returned, without a tag, custom text, image
        // or click listener.
        if (errorItem != null) {
            // 关联“标记”
            ErrorHolder errorHolder = new ErrorHolder(viewError);
            // The holder rides on the view as its tag, so its child views can be reached from the
            // returned view without another lookup.
            viewError.setTag(errorHolder);

            // 描述信息
            if (!TextUtils.isEmpty(errorItem.getDes())) {
                // Only non-empty text replaces the layout's default description; for example null
                // or "" leaves it as inflated.
                errorHolder.tv_des.setText(errorItem.getDes());
            }

            // 图片ID值
            if (errorItem.getResId() != -1) {
                // -1 is the default parseAttribute uses for a missing image, so in that case the
                // layout's own image stays.
                errorHolder.iv_pic.setImageResource(errorItem.getResId());
            }

            // 设置事件监听
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched at click time, so one set after the view is built
                    // still receives clicks; with none set a click does nothing.
                    if (multipleLayout.getRefreshListener() != null) {
                        multipleLayout.getRefreshListener().refreshClick();
                    }
                }
            });
        }

        return viewError;
    }

    /**
     * 无网络视图
     */
    public static View getNoNetworkView(LayoutInflater inflater, NoNetworkItem noNetworkItem, final MultipleLayout multipleLayout) {
        // Same steps as the error view, using the no-network layout and its item.
        View viewNoNetwork = inflater.inflate(R.layout.view_no_network, null);

        if (noNetworkItem != null) {
            // 关联“标记”
            NoNetworkHolder noNetworkHolder = new NoNetworkHolder(viewNoNetwork);
            viewNoNetwork.setTag(noNetworkHolder);

            // 描述信息
            if (!TextUtils.isEmpty(noNetworkItem.getDes())) {
                noNetworkHolder.tv_des.setText(noNetworkItem.getDes());
            }

            // 图片ID值
            if (noNetworkItem.getResId() != -1) {
                noNetworkHolder.iv_pic.setImageResource(noNetworkItem.getResId());
            }

            // 设置事件监听
            viewNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multipleLayout.getRefreshListener() != null) {
                        multipleLayout.getRefreshListener().refreshClick();
                    }
                }
            });
        }
        return viewNoNetwork;
    }

    /**
     * 数据加载视图
     */
    public static View getLoadingView(LayoutInflater inflater, LoadingItem loadingItem) {
        // The loading view gets no click listener and needs no MultipleLayout.
        View viewLoading = inflater.inflate(R.layout.view_loading, null);

        if (loadingItem != null) {
            // 关联“标记”
            LoadingHolder loadingHolder = new LoadingHolder(viewLoading);
            // The holder's ProgressView is also handed to the item, so the item's startAnim and
            // stopAnim act on this inflated view.
            viewLoading.setTag(loadingHolder);

            // 关联对象
            loadingItem.setProgressView(loadingHolder.pv_widget);

            // 描述信息
            if (!TextUtils.isEmpty(loadingItem.getDes())) {
                loadingHolder.tv_des.setText(loadingItem.getDes());
            }
        }
        return viewLoading;
    }

    /**
     * 超时视图
     */
    public static View getTimeOutView(LayoutInflater inflater, TimeOutItem timeOutItem, final MultipleLayout multipleLayout) {
        // Same steps as the error view, using the time-out layout and its item.
        View viewTimeOut = inflater.inflate(R.layout.view_time_out, null);

        if (timeOutItem != null) {
            // 关联“标记”
            TimeOutHolder timeOutHolder = new TimeOutHolder(viewTimeOut);
            viewTimeOut.setTag(timeOutHolder);

            // 描述信息
            if (!TextUtils.isEmpty(timeOutItem.getDes())) {
                timeOutHolder.tv_des.setText(timeOutItem.getDes());
            }

            // 图片ID值
            if (timeOutItem.getResId() != -1) {
                timeOutHolder.iv_pic.setImageResource(timeOutItem.getResId());
            }

            // 设置事件监听
            viewTimeOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multipleLayout.getRefreshListener() != null) {
                        multipleLayout.getRefreshListener().refreshClick();
                    }
                }
            });
        }

        return viewTimeOut;
    }

    /**
     * 获取空数据显示视图
     */
    public static View getEmptyView(LayoutInflater inflater, EmptyItem emptyItem) {
        // The empty view sets text and image only; it has no click handling.
        View viewEmpty = inflater.inflate(R.layout.view_empty, null);

        if (emptyItem != null) {
            // 关联“标记”
            EmptyHolder emptyHolder = new EmptyHolder(viewEmpty);
            viewEmpty.setTag(emptyHolder);

            // 描述信息
            if (!TextUtils.isEmpty(emptyItem.getDes())) {
                emptyHolder.tv_des.setText(emptyItem.getDes());
            }

            // 图片ID值
            if (emptyItem.getResId() != -1) {
                emptyHolder.iv_pic.setImageResource(emptyItem.getResId());
            }
        }

        // 返回视图
        return viewEmpty;
    }

    /**
     * 其他Item视图
     */
    public static View getOtherView(LayoutInflater inflater, OtherItem otherItem, final MultipleLayout multipleLayout) {
        // Unlike the other state views, clicks here are taken only by the bt_click button inside
        // the layout.
        View viewOther = inflater.inflate(R.layout.view_other, null);

        if (otherItem != null) {
            // 关联“标记”
            OtherHolder otherHolder = new OtherHolder(viewOther);
            viewOther.setTag(otherHolder);

            // 描述信息
            if (!TextUtils.isEmpty(otherItem.getDes())) {
                otherHolder.tv_des.setText(otherItem.getDes());
            }

            // 图片ID值
            if (otherItem.getResId() != -1) {
                otherHolder.iv_pic.setImageResource(otherItem.getResId());
            }

            // The button calls buttonClick rather than refreshClick, so the listener can tell this
            // action apart from a retry.
            viewOther.findViewById(R.id.bt_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multipleLayout.getRefreshListener() != null) {
                        multipleLayout.getRefreshListener().buttonClick();
                    }

                }
            });
        }

        return viewOther;
    }
}
