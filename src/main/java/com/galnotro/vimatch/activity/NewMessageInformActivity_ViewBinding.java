/*
 * Looks up the four SwitchView controls of a NewMessageInformActivity and assigns them to its
 * fields. Each id must exist and be a SwitchView. unbind() nulls every field so the activity stops
 * holding the views, and it can be called only once.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.SwitchView;

public class NewMessageInformActivity_ViewBinding implements Unbinder {
  private NewMessageInformActivity target;

  @UiThread
  public NewMessageInformActivity_ViewBinding(NewMessageInformActivity target) {
    // The one-argument form searches the window's decor view, so it needs setContentView to have
    // run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageInformActivity_ViewBinding(NewMessageInformActivity target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the view is absent or of another type, instead of
    // leaving a null field.
    target.sv_accept_message = Utils.findRequiredViewAsType(source, R.id.sv_accept_message, "field 'sv_accept_message'", SwitchView.class);
    target.sv_show_details = Utils.findRequiredViewAsType(source, R.id.sv_show_details, "field 'sv_show_details'", SwitchView.class);
    target.sv_sound = Utils.findRequiredViewAsType(source, R.id.sv_sound, "field 'sv_sound'", SwitchView.class);
    target.sv_shake = Utils.findRequiredViewAsType(source, R.id.sv_shake, "field 'sv_shake'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageInformActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_accept_message = null;
    target.sv_show_details = null;
    target.sv_sound = null;
    target.sv_shake = null;
  }
}
