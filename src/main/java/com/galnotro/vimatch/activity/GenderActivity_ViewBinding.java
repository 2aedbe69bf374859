/*
 * Connects GenderActivity's two row fields and two checkbox fields to the views with matching ids,
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when a view is missing or has the wrong type.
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

public class GenderActivity_ViewBinding implements Unbinder {
  private GenderActivity target;

  @UiThread
  public GenderActivity_ViewBinding(GenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderActivity_ViewBinding(GenderActivity target, View source) {
    this.target = target;

    target.rl_male = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rl_male'", RelativeLayout.class);
    target.rl_female = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'rl_female'", RelativeLayout.class);
    target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all four fields stops the activity from holding its views after unbinding.
    target.rl_male = null;
    target.rl_female = null;
    target.cb_male = null;
    target.cb_female = null;
  }
}
