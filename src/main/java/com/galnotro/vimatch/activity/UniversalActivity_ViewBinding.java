/*
 * Binds UniversalActivity's two SwitchView fields by resource id, searching the window's decor
 * view or a given root view, and sets them back to null on unbind. findRequiredViewAsType throws
 * when a view is missing or has the wrong type, so the layout must contain both ids as
 * SwitchViews.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.SwitchView;

public class UniversalActivity_ViewBinding implements Unbinder {
  private UniversalActivity target;

  @UiThread
  public UniversalActivity_ViewBinding(UniversalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniversalActivity_ViewBinding(UniversalActivity target, View source) {
    this.target = target;

    target.sv_sound_mode = Utils.findRequiredViewAsType(source, R.id.sv_sound_mode, "field 'sv_sound_mode'", SwitchView.class);
    target.sw_contact_list = Utils.findRequiredViewAsType(source, R.id.sw_contact_list, "field 'sw_contact_list'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalActivity target = this.target;
    // Unbinding works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_sound_mode = null;
    target.sw_contact_list = null;
  }
}
