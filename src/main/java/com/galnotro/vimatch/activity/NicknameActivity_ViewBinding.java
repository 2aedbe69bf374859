/*
 * Binds the nickname screen's text field and clear icon to views in a layout, then nulls them on
 * unbind; unbind works once per binding.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or has another type; the text names the field in that error.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.iv_clean_nickname = Utils.findRequiredViewAsType(source, R.id.iv_clean_nickname, "field 'iv_clean_nickname'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding cleared, so a second unbind throws.
    this.target = null;

    target.et_nickname = null;
    target.iv_clean_nickname = null;
  }
}
