package com.galnotro.vimatch.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.bean.MessageLocationBean;
import com.galnotro.vimatch.tencentIM.ChatAdapter;
import com.galnotro.vimatch.tencentIM.ImageMessage;
import com.galnotro.vimatch.tencentIM.LocationMessage;
import com.galnotro.vimatch.tencentIM.Message;
import com.galnotro.vimatch.tencentIM.MessageEvent;
import com.galnotro.vimatch.tencentIM.MessageFactory;
import com.galnotro.vimatch.tencentIM.TextMessage;
import com.galnotro.vimatch.tencentIM.VoiceMessage;
import com.galnotro.vimatch.widget.ChatInputView;
import com.galnotro.vimatch.widget.VoiceSendingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天界面
 */
public class SendMessageActivity extends BaseActivity implements Observer, ChatInputView.OnInputListener {

    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.civ_input_panel)
    ChatInputView civ_input_panel;
    @BindView(R.id.voice_sending)
    VoiceSendingView voice_sending;

    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_IMAGE = 11;
    private static final int REQUEST_LOCATION = 12;
    private static final int REQUEST_RECORD_AUDIO = 13;

    private String identifier;
    private TIMConversation mConversation;
    private List<Message> mShowMessages = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private boolean isLoadingHistory;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mVoiceStartTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle(getIntent().getStringExtra("nickname"));
        showContentView();
        mChatAdapter = new ChatAdapter(mContext, mShowMessages, getIntent().getStringExtra("leftAvatar"), this);
        lv_content.setAdapter(mChatAdapter);
    }

    private void initData() {
        identifier = getIntent().getStringExtra("identifier");
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
        loadHistory();
        mConversation.setReadMessage();
    }

    private void initEvent() {
        civ_input_panel.setOnInputListener(this);
        MessageEvent.getInstance().addObserver(this);
        //滑到顶部时加载更早的消息
        lv_content.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !isLoadingHistory) {
                    loadHistory();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 加载当前最早一条之前的消息
     */
    private void loadHistory() {
        isLoadingHistory = true;
        TIMMessage last = mShowMessages.isEmpty() ? null : mShowMessages.get(0).getMessage();
        mConversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isLoadingHistory = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                //返回的消息从新到旧
                int count = 0;
                for (TIMMessage timMessage : timMessages) {
                    Message message = MessageFactory.getMessage(timMessage);
                    if (message != null) {
                        mShowMessages.add(0, message);
                        count++;
                    }
                }
                mChatAdapter.notifyDataSetChanged();
                lv_content.setSelection(last == null ? Math.max(0, mShowMessages.size() - 1) : count);
                isLoadingHistory = false;
            }
        });
    }

    private void sendMessage(Message message) {
        mShowMessages.add(message);
        mChatAdapter.notifyDataSetChanged();
        lv_content.setSelection(mShowMessages.size() - 1);
        mConversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                mChatAdapter.notifyDataSetChanged();
                ToastUtils.showToast(mContext, "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mChatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 收到对方的新消息
     */
    @Override
    public void update(Observable observable, Object data) {
        TIMMessage timMessage = (TIMMessage) data;
        if (timMessage.isSelf() || !identifier.equals(timMessage.getConversation().getPeer())) {
            return;
        }
        Message message = MessageFactory.getMessage(timMessage);
        if (message != null) {
            mShowMessages.add(message);
            mChatAdapter.notifyDataSetChanged();
            lv_content.setSelection(mShowMessages.size() - 1);
        }
        mConversation.setReadMessage();
    }

    @Override
    public void onSendText(String text) {
        sendMessage(new TextMessage(text));
    }

    @Override
    public void onImageClick() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onLocationClick() {
        startActivityForResult(new Intent(mContext, MessageLocationActivity.class), REQUEST_LOCATION);
    }

    @Override
    public void onVoiceStart() {
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(this, "发送语音需要录音权限", REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
            return;
        }
        mVoiceFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            ToastUtils.showToast(mContext, "录音失败");
            return;
        }
        mVoiceStartTime = System.currentTimeMillis();
        voice_sending.start();
    }

    @Override
    public void onVoiceStop() {
        if (mRecorder == null) {
            return;
        }
        voice_sending.stop();
        long duration = (System.currentTimeMillis() - mVoiceStartTime) / 1000;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            //录音过短时没有数据
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (recorded && duration >= 1) {
            sendMessage(new VoiceMessage(duration, mVoiceFile.getAbsolutePath()));
        } else {
            mVoiceFile.delete();
            ToastUtils.showToast(mContext, "录音时间太短");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left_avatar:
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                intent.putExtra("isFriend", true);
                intent.putExtra("userId", identifier);
                intent.putExtra("identifier", identifier);
                intent.putExtra("leftAvatar", getIntent().getStringExtra("leftAvatar"));
                intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                intent.putExtra("isSendMessage", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            String path = PictureSelector.obtainMultipleResult(data).get(0).getCutPath();
            sendMessage(new ImageMessage(path));
        } else if (requestCode == REQUEST_LOCATION) {
            MessageLocationBean bean = (MessageLocationBean) data.getSerializableExtra("messageLocationBean");
            sendMessage(new LocationMessage(bean.getLongitude(), bean.getLatitude(), bean.getLocation()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEvent.getInstance().deleteObserver(this);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
