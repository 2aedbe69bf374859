/*
 * Binds MainActivity's fields to views looked up by id under a root view, and clears them again on
 * unbind. The one-argument constructor passes the window's decor view as that root. Each lookup
 * fails at once if the id is missing or the view is not of the declared type. unbind clears its
 * own target reference before nulling the fields, so the binding can be released only once.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Points at the bound activity from construction until unbind; null afterwards, which is how a
   * repeat unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole window, so every id in the activity's content layout is
    // reachable; setContentView must already have run or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The class passed to each call must match the field's declared type in MainActivity; the
    // quoted field name only appears in the exception message if the lookup fails.
    target.nvp_content = Utils.findRequiredViewAsType(source, R.id.nvp_content, "field 'nvp_content'", NoScrollViewPager.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", FrameLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_unread_total_num = Utils.findRequiredViewAsType(source, R.id.tv_unread_total_num, "field 'tv_unread_total_num'", TextView.class);
    target.ll_discover = Utils.findRequiredViewAsType(source, R.id.ll_discover, "field 'll_discover'", FrameLayout.class);
    target.iv_discover = Utils.findRequiredViewAsType(source, R.id.iv_discover, "field 'iv_discover'", ImageView.class);
    target.ll_appearance = Utils.findRequiredViewAsType(source, R.id.ll_appearance, "field 'll_appearance'", FrameLayout.class);
    target.iv_appearance = Utils.findRequiredViewAsType(source, R.id.iv_appearance, "field 'iv_appearance'", ImageView.class);
    target.ll_tyrant = Utils.findRequiredViewAsType(source, R.id.ll_tyrant, "field 'll_tyrant'", FrameLayout.class);
    target.iv_tyrant = Utils.findRequiredViewAsType(source, R.id.iv_tyrant, "field 'iv_tyrant'", ImageView.class);
    target.ll_myself = Utils.findRequiredViewAsType(source, R.id.ll_myself, "field 'll_myself'", FrameLayout.class);
    target.iv_myself = Utils.findRequiredViewAsType(source, R.id.iv_myself, "field 'iv_myself'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind, or an unbind after the first one, stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nvp_content = null;
    target.ll_home = null;
    target.iv_home = null;
    target.tv_unread_total_num = null;
    target.ll_discover = null;
    target.iv_discover = null;
    target.ll_appearance = null;
    target.iv_appearance = null;
    target.ll_tyrant = null;
    target.iv_tyrant = null;
    target.ll_myself = null;
    target.iv_myself = null;
  }
}
