/*
 * Looks up AppraiseGenderActivity's three clickable rows and three checkboxes by id and assigns
 * them to its fields. On unbind it nulls all six and drops the activity reference. A lookup throws
 * at once when a view is missing or of the wrong type.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class AppraiseGenderActivity_ViewBinding implements Unbinder {
  private AppraiseGenderActivity target;

  @UiThread
  public AppraiseGenderActivity_ViewBinding(AppraiseGenderActivity target) {
    // The decor view is the search root, covering the whole window, including the layout set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseGenderActivity_ViewBinding(AppraiseGenderActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name as a description, which appears in the exception if the
    // view cannot be bound.
    target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
    target.rl_male = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rl_male'", RelativeLayout.class);
    target.rl_female = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'rl_female'", RelativeLayout.class);
    target.cb_other = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cb_other'", CheckBox.class);
    target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseGenderActivity target = this.target;
    // Calling unbind twice throws. target is nulled before the fields, so a repeat call is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_other = null;
    target.rl_male = null;
    target.rl_female = null;
    target.cb_other = null;
    target.cb_male = null;
    target.cb_female = null;
  }
}
