/*
 * Binds the activity's RecyclerView and Button fields to views by ID and clears them again on
 * unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class WeChatRechargeActivity_ViewBinding implements Unbinder {
  private WeChatRechargeActivity target;

  @UiThread
  public WeChatRechargeActivity_ViewBinding(WeChatRechargeActivity target) {
    // Uses the window's decor view as the root, so both IDs are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatRechargeActivity_ViewBinding(WeChatRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing or the view has another type.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.bt_recharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'bt_recharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatRechargeActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.bt_recharge = null;
  }
}
