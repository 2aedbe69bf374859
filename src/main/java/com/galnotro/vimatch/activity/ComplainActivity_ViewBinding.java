/*
 * Finds the radio group and the notice link in ComplainActivity's view tree and stores them in its
 * fields, then nulls them on unbind so the activity no longer holds the views. Both views are
 * required: if either id is absent or has another type, construction throws.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
    this.target = target;

    target.rg_complaints_content = Utils.findRequiredViewAsType(source, R.id.rg_complaints_content, "field 'rg_complaints_content'", RadioGroup.class);
    target.tv_complaints_procedure = Utils.findRequiredViewAsType(source, R.id.tv_complaints_procedure, "field 'tv_complaints_procedure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_complaints_content = null;
    target.tv_complaints_procedure = null;
  }
}
