/*
 * Binds HeadPortraitActivity's pv_pic field to the view with id pv_pic, cast to PhotoView. The
 * one-argument constructor searches the window's decor view, and the lookup fails if the view is
 * missing. unbind clears the field and the target reference.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.luck.picture.lib.photoview.PhotoView;

public class HeadPortraitActivity_ViewBinding implements Unbinder {
  private HeadPortraitActivity target;

  @UiThread
  public HeadPortraitActivity_ViewBinding(HeadPortraitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadPortraitActivity_ViewBinding(HeadPortraitActivity target, View source) {
    this.target = target;

    target.pv_pic = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'pv_pic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadPortraitActivity target = this.target;
    // unbind can run only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_pic = null;
  }
}
