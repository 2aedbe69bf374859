package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.rl_alter_password = Utils.findRequiredViewAsType(source, R.id.rl_alter_password, "field 'rl_alter_password'", RelativeLayout.class);
    target.rl_phone_number = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'rl_phone_number'", RelativeLayout.class);
    target.rl_logout_account = Utils.findRequiredViewAsType(source, R.id.rl_logout_account, "field 'rl_logout_account'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone_number = null;
    target.rl_alter_password = null;
    target.rl_phone_number = null;
    target.rl_logout_account = null;
  }
}
