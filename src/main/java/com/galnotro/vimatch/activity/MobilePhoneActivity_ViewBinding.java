/*
 * Looks up the mobile-number EditText and continue Button in a MobilePhoneActivity's view tree and
 * assigns them to its fields. unbind() clears them again and may run only once per binding.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class MobilePhoneActivity_ViewBinding implements Unbinder {
  private MobilePhoneActivity target;

  @UiThread
  public MobilePhoneActivity_ViewBinding(MobilePhoneActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobilePhoneActivity_ViewBinding(MobilePhoneActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails at once if the id is missing or the view is not of the
    // given type.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.bt_continue = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'bt_continue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePhoneActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.bt_continue = null;
  }
}
