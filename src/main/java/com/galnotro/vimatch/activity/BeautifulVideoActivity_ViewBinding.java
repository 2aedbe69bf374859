/*
 * Wires BeautifulVideoActivity's fl_root and lv_commment_content fields to views in its layout,
 * and clears them again on unbind. The constructors must run after the content view is set,
 * because lookups search the view tree they are given. Both views are required, so a missing id or
 * a view of the wrong type fails while binding. unbind may run only once.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class BeautifulVideoActivity_ViewBinding implements Unbinder {
  private BeautifulVideoActivity target;

  @UiThread
  public BeautifulVideoActivity_ViewBinding(BeautifulVideoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautifulVideoActivity_ViewBinding(BeautifulVideoActivity target, View source) {
    this.target = target;

    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.lv_commment_content = Utils.findRequiredViewAsType(source, R.id.lv_commment_content, "field 'lv_commment_content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautifulVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_root = null;
    target.lv_commment_content = null;
  }
}
