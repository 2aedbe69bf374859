/*
 * Four-digit code input drawn as four boxes with one invisible EditText laid over them. The
 * EditText receives all typing and focus. onTextChanged copies each character into its box and
 * notifies the listener on a deletion or when all four digits are entered. getTextContent and
 * clearAllText act on the EditText, so the boxes always follow its content.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;

/**
 * 4位短信验证码输入框：每格一位，输满后回调
 */
public class IntervalEditText extends FrameLayout implements TextWatcher {
    private static final int COUNT = 4;
    private TextView[] mBoxes = new TextView[COUNT];
    private EditText mEditText;
    private InputCompleteListener mListener;

    public IntervalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels; each box is eight times this tall, which is 48 dp.
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.widget_code_box);
            // Zero width with weight 1 gives the four boxes equal shares of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, margin * 8, 1);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the real field so only the boxes show its content,
        // while its full-size layout below means every tap on the boxes focuses it.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter rejects a fifth character, so the boxes never need more than COUNT
        // slots.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.addTextChangedListener(this);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (int i = 0; i < COUNT; i++) {
            // Boxes beyond the text length are emptied, which also clears them after a deletion.
            mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        if (mListener == null) {
            return;
        }
        // A shrink is reported as a deletion before completion is checked. Example: typing the
        // fourth digit has before 0 and count 1 with length 4, so inputComplete fires;
        // clearAllText on a full field has before 4 and count 0, so deleteContent fires.
        if (before > count) {
            mListener.deleteContent();
        } else if (s.length() == COUNT) {
            mListener.inputComplete();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public String getTextContent() {
        return mEditText.getText().toString();
    }

    public void clearAllText() {
        mEditText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
