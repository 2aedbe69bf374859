// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

public interface TIMRefreshListener {
    void onRefresh();
}
