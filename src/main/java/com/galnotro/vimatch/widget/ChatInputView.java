/*
 * Chat input bar that switches between typing mode and hold-to-talk mode, offers an emoticon grid,
 * and reports every user action to one OnInputListener. The constructor inflates the layout and
 * wires the buttons to onClick, the grid to text insertion, and the hold button to voice start and
 * stop. The listener must be set before the user touches any control, because every callback calls
 * it with no null check. Text sent from here may contain emoticon tokens, which TextMessage later
 * turns into face elements.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.tencentIM.EmoticonUtil;

/**
 * 聊天输入面板：文字、表情、语音、图片和位置
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {

    private Button bt_voice_mode;
    private EditText et_message;
    private Button bt_hold_voice;
    private GridView gv_emoticon;
    private OnInputListener mOnInputListener;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_input, this);
        bt_voice_mode = findViewById(R.id.bt_voice_mode);
        et_message = findViewById(R.id.et_message);
        bt_hold_voice = findViewById(R.id.bt_hold_voice);
        gv_emoticon = findViewById(R.id.gv_emoticon);
        bt_voice_mode.setOnClickListener(this);
        findViewById(R.id.bt_emoticon).setOnClickListener(this);
        findViewById(R.id.bt_send).setOnClickListener(this);
        findViewById(R.id.bt_image).setOnClickListener(this);
        findViewById(R.id.bt_location).setOnClickListener(this);

        gv_emoticon.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EmoticonUtil.emoticonData));
        gv_emoticon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the chosen token at the cursor, keeping the text on both sides of it.
                et_message.getText().insert(et_message.getSelectionStart(), EmoticonUtil.emoticonData[position]);
            }
        });
        bt_hold_voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        // Press starts recording, and release or cancel stops it, so every start
                        // is paired with a stop even when the gesture is interrupted.
                        mOnInputListener.onVoiceStart();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        mOnInputListener.onVoiceStop();
                        break;
                }
                // Returning true for every event keeps this view receiving the rest of the
                // gesture, including the final up event.
                return true;
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_voice_mode:
                // The hold button's current visibility shows the mode: hidden means text mode, so
                // this tap switches to voice.
                boolean toVoice = bt_hold_voice.getVisibility() != VISIBLE;
                bt_hold_voice.setVisibility(toVoice ? VISIBLE : GONE);
                et_message.setVisibility(toVoice ? GONE : VISIBLE);
                // The label names the mode that the next tap switches to.
                bt_voice_mode.setText(toVoice ? "键盘" : "语音");
                // The emoticon grid closes when switching in either direction.
                gv_emoticon.setVisibility(GONE);
                break;
            case R.id.bt_emoticon:
                // Toggles the grid and always returns to text mode, so a chosen emoticon has a
                // visible field to go into.
                gv_emoticon.setVisibility(gv_emoticon.getVisibility() == VISIBLE ? GONE : VISIBLE);
                bt_hold_voice.setVisibility(GONE);
                et_message.setVisibility(VISIBLE);
                bt_voice_mode.setText("语音");
                break;
            case R.id.bt_send:
                String text = et_message.getText().toString();
                // Whitespace-only input is ignored and left in the field; any other input is sent
                // untrimmed and the field is then cleared.
                if (text.trim().length() > 0) {
                    mOnInputListener.onSendText(text);
                    et_message.setText("");
                }
                break;
            case R.id.bt_image:
                mOnInputListener.onImageClick();
                break;
            case R.id.bt_location:
                mOnInputListener.onLocationClick();
                break;
        }
    }

    public interface OnInputListener {
        void onSendText(String text);

        void onImageClick();

        void onLocationClick();

        void onVoiceStart();

        void onVoiceStop();
    }
}
