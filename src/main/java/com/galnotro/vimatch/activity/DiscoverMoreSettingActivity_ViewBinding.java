/*
 * Generated binding that fills DiscoverMoreSettingActivity's five view fields (labels, range bars
 * and switch) by id and sets them back to null on unbind, so the activity's views are no longer
 * held.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RangeSeekBar;
import com.galnotro.vimatch.widget.SwitchView;

public class DiscoverMoreSettingActivity_ViewBinding implements Unbinder {
    private DiscoverMoreSettingActivity target;

    @UiThread
    public DiscoverMoreSettingActivity_ViewBinding(DiscoverMoreSettingActivity target) {
        // Searches the window's decor view as root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverMoreSettingActivity_ViewBinding(DiscoverMoreSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing from the layout or the view is not
        // of the given class; the quoted string names the field in that error.
        target.tv_age_range = Utils.findRequiredViewAsType(source, R.id.tv_age_range, "field 'tv_age_range'", TextView.class);
        target.rsb_age_bar = Utils.findRequiredViewAsType(source, R.id.rsb_age_bar, "field 'rsb_age_bar'", RangeSeekBar.class);
        target.tv_distance_range = Utils.findRequiredViewAsType(source, R.id.tv_distance_range, "field 'tv_distance_range'", TextView.class);
        target.rsb_distance_bar = Utils.findRequiredViewAsType(source, R.id.rsb_distance_bar, "field 'rsb_distance_bar'", RangeSeekBar.class);
        target.sv_meet = Utils.findRequiredViewAsType(source, R.id.sv_meet, "field 'sv_meet'", SwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverMoreSettingActivity target = this.target;
        // Unbinding twice throws; target is taken and cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_age_range = null;
        target.rsb_age_bar = null;
        target.tv_distance_range = null;
        target.rsb_distance_bar = null;
        target.sv_meet = null;
    }
}
