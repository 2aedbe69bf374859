// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    boolean self;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return timestamp;
    }

    /**
     * Always ReceiveAndNotify in this stub, unlike the IM SDK, where the flag follows the group's
     * receive-message option.
     */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public TIMMessageStatus status() {
        return status;
    }

    TIMMessage copyFor(TIMConversation receiver) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.conversation = receiver;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.status = status;
        return copy;
    }
}
