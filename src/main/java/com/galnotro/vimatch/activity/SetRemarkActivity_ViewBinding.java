/*
 * Finds the remark text box and its clear icon under a root view and assigns them to the
 * activity's fields. It throws if either id is absent or holds another view type. Unbind nulls
 * both fields and may be called only once; a second call throws.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class SetRemarkActivity_ViewBinding implements Unbinder {
    private SetRemarkActivity target;

    @UiThread
    public SetRemarkActivity_ViewBinding(SetRemarkActivity target) {
        // The decor view is the root here, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetRemarkActivity_ViewBinding(SetRemarkActivity target, View source) {
        this.target = target;

        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.iv_clean_remark = Utils.findRequiredViewAsType(source, R.id.iv_clean_remark, "field 'iv_clean_remark'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_remark = null;
        target.iv_clean_remark = null;
    }
}
