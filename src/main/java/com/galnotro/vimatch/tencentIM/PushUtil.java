/*
 * Listens for incoming IM messages and posts a system notification for them while the app is in
 * the background. A single instance registers itself with the message event source when the class
 * is initialised. Each update carrying a TIMMessage passes a user preference check and then
 * PushNotify's filters before a notification is built. Every notification uses the same id, so a
 * new one replaces the previous one and reset removes it. Stored preferences decide whether
 * details, vibration and sound are used.
 */
package com.galnotro.vimatch.tencentIM;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.greendao.FriendManager;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 消息提醒类
 *
 */
public class PushUtil implements Observer {
    private static final String TAG = PushUtil.class.getSimpleName();
    private static int pushNum = 0;
    /**
     * Created during class initialisation, which is when the constructor subscribes to
     * MessageEvent; one call to getInstance is enough to start receiving messages.
     */
    private static PushUtil instance = new PushUtil();
    /**
     * Fixed id shared by every notification posted here and by the cancel in reset, so at most one
     * such notification is shown at a time.
     */
    private final int pushId = 1;

    private PushUtil() {
        //注册消息监听
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * 推送消息
     *
     * @param msg
     */
    private void PushNotify(TIMMessage msg) {
        //消息不为null且应用不在前台且不是自己发的且未设置免打扰
        if (msg == null
                || Foreground.get().isForeground()
                || (msg.getConversation().getType() != TIMConversationType.Group && msg.getConversation().getType() != TIMConversationType.C2C)
                || msg.isSelf()
                || msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify
                || (MessageFactory.getMessage(msg) instanceof CustomMessage))
            return;
        // Past the filters, only text, face, image, voice and location messages remain; other
        // types map to null and are dropped here.
        Message message = MessageFactory.getMessage(msg);
        if (message == null) {
            return;
        }
        final String senderStr = message.getSender();
        final String contentStr = message.getSummary();


        Log.d(TAG, "recv msg " + contentStr);

        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(BaseApplication.getContext());

        // Each preference read in this method defaults to true, so details, vibration and sound
        // are all on until the user changes them.
        boolean isShowMessageDeatils = SPUtils.getBoolean(BaseApplication.getContext(), "isShowMessageDeatils", true);

        // With details on, the text is the message summary; for a location message that is the
        // summary_location string, not the coordinates.
        if (isShowMessageDeatils){
            // The title and the ticker use the nickname looked up by sender id.
            String title = FriendManager.queryNicknameById(senderStr);
            mBuilder.setContentTitle(title)
                    .setContentText(contentStr)
                    .setTicker(title + ":" + contentStr);
        }else {
            // Otherwise a fixed app title and generic text hide both the sender and the content.
            mBuilder.setContentTitle("Vimatch")
                    .setContentText("您收到一条新的消息");
        }
        boolean isShake = SPUtils.getBoolean(BaseApplication.getContext(), "isShake", true);
        if (isShake){
            // setDefaults replaces the default flags, so the notification uses vibration or
            // lights, not both.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }else {
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }

        boolean isOpenSound = SPUtils.getBoolean(BaseApplication.getContext(), "isOpenSound", true);
        if(isOpenSound){
            // The sound is a raw resource addressed through an android.resource URI built from the
            // package name and the resource id.
            mBuilder.setSound(Uri.parse("android.resource://com.galnotro.vimatch/" + R.raw.reciev_message_bubble));
        }

        mBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher);
        Notification notify = mBuilder.build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(pushId, notify);
    }

    /**
     * 重置通知统计
     */
    public static void resetPushNum() {
        pushNum = 0;
    }

    /**
     * 消息reset，通知失效
     */
    public void reset() {
        // Cancels by the shared id, removing whatever notification PushNotify last posted.
        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores events whose source is not MessageEvent or whose data is not a TIMMessage.
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;

            // When the user has turned off message acceptance nothing is posted; an unset value
            // counts as on.
            boolean isAcceptMessage = SPUtils.getBoolean(BaseApplication.getContext(), "isAcceptMessage", true);

            if (msg == null || !isAcceptMessage)
                return;
            PushNotify(msg);
        }
    }
}
