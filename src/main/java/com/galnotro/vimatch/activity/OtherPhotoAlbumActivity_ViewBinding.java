/*
 * Binds OtherPhotoAlbumActivity's RecyclerView field to the view with id rv_content, searching the
 * window's decor view by default, and sets it to null on unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class OtherPhotoAlbumActivity_ViewBinding implements Unbinder {
  private OtherPhotoAlbumActivity target;

  @UiThread
  public OtherPhotoAlbumActivity_ViewBinding(OtherPhotoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPhotoAlbumActivity_ViewBinding(OtherPhotoAlbumActivity target, View source) {
    this.target = target;

    // Throws if rv_content is absent or is not a RecyclerView, so a layout without it fails in
    // ButterKnife.bind rather than later in initView.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPhotoAlbumActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
