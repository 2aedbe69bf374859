/*
 * Binds FourFragment's RefreshView container and its RecyclerView to views in the inflated layout.
 * Binding fails at once if either id is missing or holds another type. unbind nulls both fields so
 * the fragment stops holding them.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.android.refresh.RefreshView;
import com.galnotro.vimatch.R;

public class FourFragment_ViewBinding implements Unbinder {
  private FourFragment target;

  @UiThread
  public FourFragment_ViewBinding(FourFragment target, View source) {
    this.target = target;

    target.rv_refresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rv_refresh'", RefreshView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourFragment target = this.target;
    // A second unbind throws here, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_refresh = null;
    target.rv_content = null;
  }
}
