/*
 * Binds OneFragment's six view fields to views in its layout and clears them in unbind. The rows
 * and the RecyclerView are looked up with a type check. The two red-dot fields use
 * findRequiredView, so any view class is accepted at those ids. A missing id fails at bind time,
 * and a second unbind throws because target is already null.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  @UiThread
  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.rl_friend_notification = Utils.findRequiredViewAsType(source, R.id.rl_friend_notification, "field 'rl_friend_notification'", RelativeLayout.class);
    // No cast here, which matches the field's plain View type; the layout may use any view class
    // for the dot.
    target.v_friend_point = Utils.findRequiredView(source, R.id.v_friend_point, "field 'v_friend_point'");
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    target.v_inform_point = Utils.findRequiredView(source, R.id.v_inform_point, "field 'v_inform_point'");
    target.rl_little_helper = Utils.findRequiredViewAsType(source, R.id.rl_little_helper, "field 'rl_little_helper'", RelativeLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_friend_notification = null;
    target.v_friend_point = null;
    target.rl_notification = null;
    target.v_inform_point = null;
    target.rl_little_helper = null;
    target.rv_content = null;
  }
}
