/*
 * Looks up each widget SettingActivity uses in a view tree and stores it straight into the
 * activity's fields, then clears those same fields on unbind. Construction must happen after the
 * activity's layout is set, because every lookup is required. unbind reverses the binding exactly
 * once.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RangeSeekBar;
import com.galnotro.vimatch.widget.SwitchView;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder{
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as root, so the lookups search the whole content set by
        // setContentView; called before that, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // field text only feeds that error message. The fields are assigned directly, so they
        // cannot be private in SettingActivity.
        target.sv_meet = Utils.findRequiredViewAsType(source,R.id.sv_meet,"field 'sv_meet'"
                , SwitchView.class);
        target.rl_appraise_gender = Utils.findRequiredViewAsType(source,R.id
                .rl_appraise_gender,"field 'rl_appraise_gender'",RelativeLayout.class);
        target.tv_gender = Utils.findRequiredViewAsType(source,R.id.tv_gender,"field " +
                "'tv_gender'",TextView.class);
        target.tv_age_range = Utils.findRequiredViewAsType(source,R.id.tv_age_range,"field " +
                "'tv_age_range'",TextView.class);
        target.rsb_age_bar = Utils.findRequiredViewAsType(source,R.id.rsb_age_bar,"field " +
                "'rsb_age_bar'",RangeSeekBar.class);
        target.tv_distance_range = Utils.findRequiredViewAsType(source,R.id.tv_distance_range,
                "field 'tv_distance_range'",TextView.class);
        target.rsb_distance_bar = Utils.findRequiredViewAsType(source,R.id.rsb_distance_bar,
                "field 'rsb_distance_bar'", RangeSeekBar.class);
        target.rl_account_security = Utils.findRequiredViewAsType(source,R.id
                .rl_account_security,"field 'rl_account_security'", RelativeLayout.class);
        target.rl_normal = Utils.findRequiredViewAsType(source,R.id.rl_normal,"field " +
                "'rl_normal'",RelativeLayout.class);
        target.rl_new_message = Utils.findRequiredViewAsType(source,R.id.rl_new_message,
                "field 'rl_new_message'",RelativeLayout.class);
        target.rl_clean_buffer = Utils.findRequiredViewAsType(source,R.id.rl_clean_buffer,
                "field 'rl_clean_buffer'",RelativeLayout.class);
        target.tv_buffer = Utils.findRequiredViewAsType(source,R.id.tv_buffer,"field " +
                "'tv_buffer'",TextView.class);
        target.rl_opinion_feedback = Utils.findRequiredViewAsType(source,R.id.rl_opinion_feedback,
                "field 'rl_opinion_feedback'",RelativeLayout.class);
        target.rl_update = Utils.findRequiredViewAsType(source,R.id.rl_update,"field " +
                "'rl_update'",RelativeLayout.class);
        target.rl_about = Utils.findRequiredViewAsType(source,R.id.rl_about,"field 'rl_about'",
                RelativeLayout.class);
        target.bt_logout = Utils.findRequiredViewAsType(source,R.id.bt_logout,"field " +
                "'bt_logout'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is copied and then nulled before anything else, so a second unbind hits the null
        // check and throws instead of repeating silently.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every view field drops the activity's references to the view tree; this list
        // must match the fields assigned in the constructor, or a stale view stays referenced.
        target.sv_meet = null;
        target.rl_appraise_gender = null;
        target.tv_gender = null;
        target.tv_age_range = null;
        target.rsb_age_bar = null;
        target.tv_distance_range = null;
        target.rsb_distance_bar = null;
        target.rl_account_security = null;
        target.rl_normal = null;
        target.rl_new_message = null;
        target.rl_clean_buffer = null;
        target.tv_buffer = null;
        target.rl_opinion_feedback = null;
        target.rl_update = null;
        target.rl_about = null;
        target.bt_logout = null;
    }
}
