/*
 * Generated binding that fills DiscoverMapActivity's three view fields by id and clears them again
 * on unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnotro.vimatch.R;

public class DiscoverMapActivity_ViewBinding implements Unbinder {
    private DiscoverMapActivity target;

    @UiThread
    public DiscoverMapActivity_ViewBinding(DiscoverMapActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverMapActivity_ViewBinding(DiscoverMapActivity target, View source) {
        this.target = target;
        // Throws if an id is missing or has another type; the quoted string names the field in
        // that message.
        target.mv_map = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mv_map'", MapView.class);
        target.ll_more_setting = Utils.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'll_more_setting'", LinearLayout.class);
        target.bt_more_setting = Utils.findRequiredViewAsType(source, R.id.bt_more_setting, "field 'bt_more_setting'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverMapActivity target = this.target;
        // A second unbind throws; target is cleared first so the activity is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mv_map = null;
        target.ll_more_setting = null;
        target.bt_more_setting = null;
    }
}
