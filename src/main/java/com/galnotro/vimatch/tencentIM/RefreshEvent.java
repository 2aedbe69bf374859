/*
 * Singleton that init attaches to a user config as the SDK refresh listener; onRefresh does
 * nothing, so the registration has no effect beyond being set.
 */
package com.galnotro.vimatch.tencentIM;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

/**
 * 会话刷新监听：会话列表在收发消息时由 MessageEvent 刷新，此处无需处理
 */
public class RefreshEvent implements TIMRefreshListener {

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
    }
}
