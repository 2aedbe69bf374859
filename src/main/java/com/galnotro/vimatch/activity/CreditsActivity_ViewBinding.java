/*
 * Binds CreditsActivity's balance TextView and record Button from the activity's view tree, and
 * nulls both on unbind. Each view is required, so a missing id or wrong view type throws while
 * binding rather than later.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class CreditsActivity_ViewBinding implements Unbinder {
  private CreditsActivity target;

  @UiThread
  public CreditsActivity_ViewBinding(CreditsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsActivity_ViewBinding(CreditsActivity target, View source) {
    this.target = target;

    target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tv_credits'", TextView.class);
    target.bt_record = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'bt_record'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsActivity target = this.target;
    // target is cleared before the fields, so unbind works only once and repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_credits = null;
    target.bt_record = null;
  }
}
