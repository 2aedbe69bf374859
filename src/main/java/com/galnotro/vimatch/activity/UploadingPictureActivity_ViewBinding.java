/*
 * Assigns the four annotated views of UploadingPictureActivity from their layout ids and clears
 * them on unbind. The one-argument constructor searches the activity's decor view; the other
 * searches the given root.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RatioImageView;

public class UploadingPictureActivity_ViewBinding implements Unbinder {
  private UploadingPictureActivity target;

  @UiThread
  public UploadingPictureActivity_ViewBinding(UploadingPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadingPictureActivity_ViewBinding(UploadingPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.riv_head_portrait = Utils.findRequiredViewAsType(source, R.id.riv_head_portrait, "field 'riv_head_portrait'", RatioImageView.class);
    target.tv_add_pic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic, "field 'tv_add_pic'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.bt_start = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'bt_start'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadingPictureActivity target = this.target;
    // A second unbind throws; target is cleared first, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv_head_portrait = null;
    target.tv_add_pic = null;
    target.tv_nickname = null;
    target.bt_start = null;
  }
}
