/*
 * Binds FiveFragment's eight view fields (the avatar, three text views and four menu rows) to
 * views found by id in the fragment's layout, and nulls them again in unbind.
 * findRequiredViewAsType fails at bind time if an id is absent or its view has a different class,
 * so the layout and the types here must stay in step.
 */
package com.galnotro.vimatch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RoundImageView;

public class FiveFragment_ViewBinding implements Unbinder {
  private FiveFragment target;

  @UiThread
  public FiveFragment_ViewBinding(FiveFragment target, View source) {
    this.target = target;

    // RoundImageView is a project widget, so the layout must declare that class, or a subclass, at
    // this id for the cast to pass.
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_beautiful = Utils.findRequiredViewAsType(source, R.id.tv_beautiful, "field 'tv_beautiful'", TextView.class);
    target.tv_rich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tv_rich'", TextView.class);
    target.rl_personal_details = Utils.findRequiredViewAsType(source, R.id.rl_personal_details, "field 'rl_personal_details'", RelativeLayout.class);
    target.rl_photo_album = Utils.findRequiredViewAsType(source, R.id.rl_photo_album, "field 'rl_photo_album'", RelativeLayout.class);
    target.rl_credits = Utils.findRequiredViewAsType(source, R.id.rl_credits, "field 'rl_credits'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveFragment target = this.target;
    // this.target is cleared before the fields, so a repeated unbind hits the null check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_portrait = null;
    target.tv_nickname = null;
    target.tv_beautiful = null;
    target.tv_rich = null;
    target.rl_personal_details = null;
    target.rl_photo_album = null;
    target.rl_credits = null;
    target.rl_setting = null;
  }
}
