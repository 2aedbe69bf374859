package com.galnotro.android.refresh;

import android.content.Context;

/**
 * 上拉加载更多的底部
 */
public class AliFooter extends AliHeader {

    public AliFooter(Context context, boolean showText) {
        super(context, 0, showText, new String[]{"上拉加载更多", "释放立即加载", "正在加载..."});
    }
}
