/*
 * Connects FriendSettingActivity's rl_set_remark, rl_complain and bt_delete fields to the views
 * with those ids, and sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class FriendSettingActivity_ViewBinding implements Unbinder {
  private FriendSettingActivity target;

  @UiThread
  public FriendSettingActivity_ViewBinding(FriendSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSettingActivity_ViewBinding(FriendSettingActivity target, View source) {
    this.target = target;

    target.rl_set_remark = Utils.findRequiredViewAsType(source, R.id.rl_set_remark, "field 'rl_set_remark'", RelativeLayout.class);
    target.rl_complain = Utils.findRequiredViewAsType(source, R.id.rl_complain, "field 'rl_complain'", RelativeLayout.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all three fields stops the activity from holding its views after unbinding.
    target.rl_set_remark = null;
    target.rl_complain = null;
    target.bt_delete = null;
  }
}
