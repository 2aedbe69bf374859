package com.galnotro.vimatch.tencentIM;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 会话刷新事件，登录后会话数据就绪时通知观察者
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static RefreshEvent instance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return instance;
    }

    public void init(TIMUserConfig config) {
        config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
