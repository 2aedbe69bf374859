package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class SettingNewPasswordActivity_ViewBinding implements Unbinder {
  private SettingNewPasswordActivity target;

  @UiThread
  public SettingNewPasswordActivity_ViewBinding(SettingNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNewPasswordActivity_ViewBinding(SettingNewPasswordActivity target, View source) {
    this.target = target;

    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_password = null;
    target.bt_finish = null;
  }
}
