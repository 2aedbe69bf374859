/*
 * Shows wealth videos with BeautifulAdapter's grid cell, binding and clicks, and only narrows the
 * list type to RichManBean.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;

import com.galnotro.vimatch.bean.RichManBean;

import java.util.List;

/**
 * 土豪值视频宫格：与颜值视频宫格相同
 */
public class RichManAdapter extends BeautifulAdapter {

    public RichManAdapter(Context context, List<RichManBean> showDatas) {
        super(context, showDatas);
    }
}
