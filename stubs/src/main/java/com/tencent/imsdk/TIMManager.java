// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service whose
// conversations live in one process-wide store, per user; one user is logged in at a time, and
// messages sent to another user reach their listener when they log in.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, Map<String, TIMConversation>> store = new LinkedHashMap<>();
    private final Map<String, List<TIMMessage>> offline = new LinkedHashMap<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // userSig is only checked for being non-empty in this stub, unlike the IM SDK, whose
        // server verifies the signature before login succeeds.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (userConfig.refreshListener != null) {
            userConfig.refreshListener.onRefresh();
        }
        callBack.onSuccess();
        List<TIMMessage> received = offline.remove(identifier);
        if (received != null && userConfig.messageListener != null) {
            userConfig.messageListener.onNewMessages(received);
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    /**
     * The settings are dropped in this stub, unlike the IM SDK, which saves them for the account,
     * so the getter below always hands back a fresh default object.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> callBack) {
        callBack.onSuccess(new TIMOfflinePushSettings());
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversationOf(loginUser, type, peer);
    }

    public List<TIMConversation> getConversationList() {
        if (loginUser == null || !store.containsKey(loginUser)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(store.get(loginUser).values());
    }

    TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    void receivedOffline(String receiver, TIMMessage msg) {
        if (!offline.containsKey(receiver)) {
            offline.put(receiver, new ArrayList<TIMMessage>());
        }
        offline.get(receiver).add(msg);
    }

    void notifyNewMessage(TIMMessage msg) {
        if (userConfig.messageListener != null) {
            userConfig.messageListener.onNewMessages(Collections.singletonList(msg));
        }
    }
}
