package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class NotificationDetalisActivity_ViewBinding implements Unbinder {
  private NotificationDetalisActivity target;

  @UiThread
  public NotificationDetalisActivity_ViewBinding(NotificationDetalisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetalisActivity_ViewBinding(NotificationDetalisActivity target, View source) {
    this.target = target;

    target.tv_title_details = Utils.findRequiredViewAsType(source, R.id.tv_title_details, "field 'tv_title_details'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetalisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_details = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}
