/*
 * Connects FriendNotificationActivity's rv_refresh and rv_content fields to the views with those
 * ids, and disconnects them on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.android.refresh.RefreshView;
import com.galnotro.vimatch.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FriendNotificationActivity_ViewBinding implements Unbinder {
  private FriendNotificationActivity target;

  @UiThread
  public FriendNotificationActivity_ViewBinding(FriendNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendNotificationActivity_ViewBinding(FriendNotificationActivity target, View source) {
    this.target = target;

    target.rv_refresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rv_refresh'", RefreshView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendNotificationActivity target = this.target;
    // unbind works only once; the second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding the views after unbinding.
    target.rv_refresh = null;
    target.rv_content = null;
  }
}
