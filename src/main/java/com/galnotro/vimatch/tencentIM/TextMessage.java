/*
 * Converts between plain chat text and SDK elements. Building from a string splits it into text
 * elements and face elements wherever a bracketed token matches an entry of
 * EmoticonUtil.emoticonData. getText reverses this by joining the elements back into one string,
 * and both display and summary use that rebuilt text.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本消息，表情以表情Elem发送
 */
public class TextMessage extends Message {

    /**
     * Matches a bracket pair with at least one character inside and no brackets nested within it.
     */
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]+\\]");

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String text) {
        message = new TIMMessage();
        List<String> emoticons = Arrays.asList(EmoticonUtil.emoticonData);
        Matcher matcher = EMOTICON.matcher(text);
        int start = 0;
        while (matcher.find()) {
            int index = emoticons.indexOf(matcher.group());
            // Tokens not in the list stay where they are: start does not move, so the token ends
            // up inside the next text element. Example: if only "[a]" is known, "hi[x][a]"
            // produces the text "hi[x]" followed by one face element.
            if (index < 0) {
                continue;
            }
            addText(text.substring(start, matcher.start()));
            TIMFaceElem faceElem = new TIMFaceElem();
            faceElem.setIndex(index);
            message.addElement(faceElem);
            start = matcher.end();
        }
        addText(text.substring(start));
    }

    private void addText(String text) {
        // Empty pieces are skipped, for example the gap between two adjacent emoticons or before a
        // leading one.
        if (text.length() > 0) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text);
            message.addElement(textElem);
        }
    }

    private String getText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMFaceElem) {
                // The stored index is a position in emoticonData, so sender and receiver need the
                // same list order to show the same emoticon.
                builder.append(EmoticonUtil.emoticonData[((TIMFaceElem) elem).getIndex()]);
            } else if (elem instanceof TIMTextElem) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        return builder.toString();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(getTextView(context, getText()));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
