/*
 * Binds MessageLocationActivity's map view and place list to views with matching ids, and nulls
 * them again when unbind runs.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnotro.vimatch.R;

public class MessageLocationActivity_ViewBinding implements Unbinder {
  private MessageLocationActivity target;

  @UiThread
  public MessageLocationActivity_ViewBinding(MessageLocationActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLocationActivity_ViewBinding(MessageLocationActivity target, View source) {
    this.target = target;

    // Fails at once if either id is missing or holds a view of another type.
    target.mv_map = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mv_map'", MapView.class);
    target.lv_place = Utils.findRequiredViewAsType(source, R.id.lv_place, "field 'lv_place'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLocationActivity target = this.target;
    // Unbinding a second time throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_map = null;
    target.lv_place = null;
  }
}
