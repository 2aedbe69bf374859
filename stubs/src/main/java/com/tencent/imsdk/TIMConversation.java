// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Calls back before returning in this stub, unlike the IM SDK, which sends over the network
     * and calls back later.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (owner == null || !owner.equals(manager.loginUser)) {
            msg.status = TIMMessageStatus.SendFail;
            callBack.onError(6014, "not logged in");
            return;
        }
        msg.conversation = this;
        msg.sender = owner;
        msg.self = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        if (!peer.equals(owner)) {
            TIMConversation receiver = manager.conversationOf(peer, type, owner);
            TIMMessage received = msg.copyFor(receiver);
            receiver.messages.add(received);
            receiver.unread++;
            manager.receivedOffline(peer, received);
        }
        // The sender's own listener hears of the sent message here; the IM SDK does not report a
        // message sent on this device to its message listener.
        manager.notifyNewMessage(msg);
        callBack.onSuccess(msg);
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        if (end < 0) {
            end = 0;
        }
        List<TIMMessage> result = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
        Collections.reverse(result);
        callBack.onSuccess(result);
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void setReadMessage() {
        unread = 0;
    }
}
