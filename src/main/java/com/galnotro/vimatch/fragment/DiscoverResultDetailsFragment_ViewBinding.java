/*
 * Connects the two view fields of DiscoverResultDetailsFragment to views in its inflated layout,
 * then disconnects them later. The constructor finds each id in source and casts it, failing at
 * once if the view is missing or has another type. unbind nulls both fields so the fragment stops
 * holding the views.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class DiscoverResultDetailsFragment_ViewBinding implements Unbinder {
  private DiscoverResultDetailsFragment target;

  @UiThread
  public DiscoverResultDetailsFragment_ViewBinding(DiscoverResultDetailsFragment target, View source) {
    this.target = target;

    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.lv_commment_content = Utils.findRequiredViewAsType(source, R.id.lv_commment_content, "field 'lv_commment_content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverResultDetailsFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_root = null;
    target.lv_commment_content = null;
  }
}
