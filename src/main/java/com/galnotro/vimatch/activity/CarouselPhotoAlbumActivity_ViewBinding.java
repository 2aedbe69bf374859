/*
 * Looks up the banner view by id when CarouselPhotoAlbumActivity is bound, and drops the reference
 * on unbind. A missing or mistyped view fails at bind time rather than on first use.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galnotro.vimatch.R;

public class CarouselPhotoAlbumActivity_ViewBinding implements Unbinder {
  private CarouselPhotoAlbumActivity target;

  @UiThread
  public CarouselPhotoAlbumActivity_ViewBinding(CarouselPhotoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarouselPhotoAlbumActivity_ViewBinding(CarouselPhotoAlbumActivity target, View source) {
    this.target = target;

    target.banner_photo_alpha = Utils.findRequiredViewAsType(source, R.id.banner_photo_alpha, "field 'banner_photo_alpha'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselPhotoAlbumActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_photo_alpha = null;
  }
}
