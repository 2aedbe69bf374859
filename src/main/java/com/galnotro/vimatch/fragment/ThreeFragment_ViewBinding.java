/*
 * Connects the fragment's refresh view and grid fields to the views with matching ids in the given
 * root view, and clears them again on unbind. The constructor uses findRequiredViewAsType, which
 * fails if a view is missing or of the wrong type. unbind can run only once.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.android.refresh.RefreshView;
import com.galnotro.vimatch.R;

public class ThreeFragment_ViewBinding implements Unbinder {
    private ThreeFragment target;

    @UiThread
    public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
        this.target = target;

        target.rv_refresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rv_refresh'", RefreshView.class);

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_refresh = null;

        target.rv_content = null;
    }
}
