/*
 * Binds MessageLocationDetailsActivity's map view field to the view with its id, and nulls it on
 * unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnotro.vimatch.R;

public class MessageLocationDetailsActivity_ViewBinding implements Unbinder {
  private MessageLocationDetailsActivity target;

  @UiThread
  public MessageLocationDetailsActivity_ViewBinding(MessageLocationDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLocationDetailsActivity_ViewBinding(MessageLocationDetailsActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a MapView.
    target.mv_map = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mv_map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLocationDetailsActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_map = null;
  }
}
