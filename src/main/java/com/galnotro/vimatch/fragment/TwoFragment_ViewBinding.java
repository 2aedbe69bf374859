/*
 * Binds and releases the six views that TwoFragment marks with BindView. The constructor looks up
 * each id under the given root view, checks its type and stores it in the matching field. unbind
 * clears the fields.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.pickerview.WheelView;

public class TwoFragment_ViewBinding implements Unbinder {
    /**
     * A null here means the bindings were already cleared.
     */
    private TwoFragment target;

    @UiThread
    public TwoFragment_ViewBinding(TwoFragment target, View source) {
        this.target = target;

        // This throws if the id is missing or the view has another type, and the message names the
        // field.
        target.wv_search = Utils.findRequiredViewAsType(source, R.id.wv_search, "field 'wv_search'", WheelView.class);
        target.wv_beautiful_value = Utils.findRequiredViewAsType(source, R.id.wv_beautiful_value, "field 'wv_beautiful_value'", WheelView.class);
        target.wv_rich_value = Utils.findRequiredViewAsType(source, R.id.wv_rich_value, "field 'wv_rich_value'", WheelView.class);
        target.wv_criteria = Utils.findRequiredViewAsType(source, R.id.wv_criteria, "field 'wv_criteria'", WheelView.class);
        target.ll_rich_value = Utils.findRequiredViewAsType(source, R.id.ll_rich_value, "field 'll_rich_value'", LinearLayout.class);
        target.bt_discover_search = Utils.findRequiredViewAsType(source, R.id.bt_discover_search, "field 'bt_discover_search'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoFragment target = this.target;
        // A second unbind call therefore fails, not silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_search = null;
        target.wv_beautiful_value = null;
        target.wv_rich_value = null;
        target.wv_criteria = null;
        target.ll_rich_value = null;
        target.bt_discover_search = null;
    }
}
