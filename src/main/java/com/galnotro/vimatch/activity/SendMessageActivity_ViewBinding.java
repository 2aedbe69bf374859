/*
 * Looks up a message screen's list, chat input panel and voice-sending view under a root view and
 * stores them in the activity's fields, then nulls them on unbind. Every lookup is required, so a
 * layout lacking any of the three ids, or with the wrong view type at one, fails at construction.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.ChatInputView;
import com.galnotro.vimatch.widget.VoiceSendingView;

public class SendMessageActivity_ViewBinding implements Unbinder {
    private SendMessageActivity target;
    @UiThread
    public SendMessageActivity_ViewBinding(SendMessageActivity target) {
        // The decor view is the root, so this must run after the activity has set its content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
        this.target = target;

        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
        target.civ_input_panel = Utils.findRequiredViewAsType(source, R.id.civ_input_panel, "field 'civ_input_panel'", ChatInputView.class);
        target.voice_sending = Utils.findRequiredViewAsType(source, R.id.voice_sending, "field 'voice_sending'", VoiceSendingView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SendMessageActivity target = this.target;
        // Target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_content = null;
        target.civ_input_panel = null;
        target.voice_sending = null;
    }
}
