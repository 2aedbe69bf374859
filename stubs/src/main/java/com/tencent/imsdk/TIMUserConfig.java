// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMMessageListener messageListener;
    TIMRefreshListener refreshListener;

    /**
     * The listener is dropped here, unlike the IM SDK, which calls it on force-offline and
     * expired-signature events.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void setMessageListener(TIMMessageListener listener) {
        messageListener = listener;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }
}
