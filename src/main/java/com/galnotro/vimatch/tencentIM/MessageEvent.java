/*
 * Singleton that connects the IM SDK to the app. init registers it as the message listener on a
 * user config, and each incoming message is then passed to the registered observers one at a time.
 */
package com.galnotro.vimatch.tencentIM;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件，每条新消息（收到或发出）都通知观察者
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance = new MessageEvent();

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        config.setMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // Observable clears its changed flag after each notification, so the flag is set again
            // for every message; otherwise only the first message in the list would be delivered.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }

    /**
     * 退出登录时清除上一个账号的消息提醒
     */
    public void clear() {
        PushUtil.getInstance().reset();
    }
}
