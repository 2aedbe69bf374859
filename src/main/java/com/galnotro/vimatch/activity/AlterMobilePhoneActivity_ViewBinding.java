/*
 * Butter Knife view binding for AlterMobilePhoneActivity: it assigns the activity's four view
 * fields from a view tree and sets them back to null on unbind.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class AlterMobilePhoneActivity_ViewBinding implements Unbinder {
  private AlterMobilePhoneActivity target;

  @UiThread
  public AlterMobilePhoneActivity_ViewBinding(AlterMobilePhoneActivity target) {
    // The one-argument form searches from the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterMobilePhoneActivity_ViewBinding(AlterMobilePhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message uses the field description.
    target.et_mobile_phone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'et_mobile_phone'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.bt_auth_code = Utils.findRequiredViewAsType(source, R.id.bt_auth_code, "field 'bt_auth_code'", Button.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterMobilePhoneActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile_phone = null;
    target.et_auth_code = null;
    target.bt_auth_code = null;
    target.tv_content = null;
  }
}
