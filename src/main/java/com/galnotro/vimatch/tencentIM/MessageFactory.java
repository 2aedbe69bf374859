/*
 * Maps a raw IM message to the wrapper class matching the type of its first element. Text and face
 * elements share one wrapper, and any other type yields null, so callers must check the result.
 */
package com.galnotro.vimatch.tencentIM;

import com.tencent.imsdk.TIMMessage;

public class MessageFactory  {
    private MessageFactory(){

    }
    public static Message getMessage(TIMMessage message){
        Message result;
        switch (message.getElement(0).getType()){
            case Text:
            case Face:
                result = new TextMessage(message);
                break;
            case Image:
                result = new ImageMessage(message);
                break;
            case Sound:
                result = new VoiceMessage(message);
                break;
            case Custom:
                result = new CustomMessage(message);
                break;
            case Location:
                result = new LocationMessage(message);
                break;
            default:
                result = null;
        }
        return result;
    }
}
