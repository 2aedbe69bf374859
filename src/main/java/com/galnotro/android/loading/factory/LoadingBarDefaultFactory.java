package com.galnotro.android.loading.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnotro.android.widget.layout.helper.LayoutHelper;
import com.galnotro.android.widget.layout.item.LoadingItem;

public class LoadingBarDefaultFactory implements LoadingBarFactory {

    @Override
    public View onCreateView(ViewGroup parent) {
        LoadingItem loadingItem = new LoadingItem();
        View view = LayoutHelper.getLoadingView(LayoutInflater.from(parent.getContext()), loadingItem);
        loadingItem.startAnim();
        return view;
    }
}
