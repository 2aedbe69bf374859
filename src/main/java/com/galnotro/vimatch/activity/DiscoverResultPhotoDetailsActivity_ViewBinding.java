/*
 * Attaches DiscoverResultPhotoDetailsActivity's banner, report icon and four text fields to the
 * views with matching ids under a root view. It also nulls all six fields in unbind, so the
 * activity holds no view references after unbinding.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galnotro.vimatch.R;

public class DiscoverResultPhotoDetailsActivity_ViewBinding implements Unbinder {
  private DiscoverResultPhotoDetailsActivity target;

  @UiThread
  public DiscoverResultPhotoDetailsActivity_ViewBinding(
      DiscoverResultPhotoDetailsActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverResultPhotoDetailsActivity_ViewBinding(DiscoverResultPhotoDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the quoted field when its id is missing or the view
    // is of another type.
    target.banner_photo_alpha = Utils.findRequiredViewAsType(source, R.id.banner_photo_alpha, "field 'banner_photo_alpha'", BGABanner.class);
    target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverResultPhotoDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_photo_alpha = null;
    target.iv_report = null;
    target.tv_name = null;
    target.tv_distance = null;
    target.tv_gender = null;
    target.tv_constellation = null;
  }
}
