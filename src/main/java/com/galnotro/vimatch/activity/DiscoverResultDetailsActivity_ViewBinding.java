/*
 * Attaches DiscoverResultDetailsActivity's vp_fragment field to the ViewPager with the matching id
 * under a root view (the window's decor view by default), and nulls it again in unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class DiscoverResultDetailsActivity_ViewBinding implements Unbinder {
  private DiscoverResultDetailsActivity target;

  @UiThread
  public DiscoverResultDetailsActivity_ViewBinding(DiscoverResultDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverResultDetailsActivity_ViewBinding(DiscoverResultDetailsActivity target,
      View source) {
    this.target = target;

    target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverResultDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_fragment = null;
  }
}
