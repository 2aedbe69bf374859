/*
 * Binds FriendDetailsActivity's annotated view fields to the views with matching ids and clears
 * them again. The one-argument constructor searches the activity's decor view; the two-argument
 * one searches any given root. Each lookup requires the id to be present with the declared type.
 * unbind nulls its target before anything else, so a second call throws, then sets every bound
 * field to null.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RatioImageView;
import com.galnotro.vimatch.widget.RoundImageView;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
/**
 * Held only until unbind; null marks the bindings as already cleared.
 */
private FriendDetailsActivity target;

@UiThread
public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target) {
// The decor view is the window's root, so lookups cover the whole layout set with setContentView.
this(target, target.getWindow().getDecorView());
}

@UiThread
public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
this.target = target;

// Each string names the field for the error raised when the id is missing or the view has another
// type.
target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", RoundImageView.class);
target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
target.tv_beautiful = Utils.findRequiredViewAsType(source, R.id.tv_beautiful, "field 'tv_beautiful'", TextView.class);
target.tv_rich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tv_rich'", TextView.class);
target.rl_appearance = Utils.findRequiredViewAsType(source, R.id.rl_appearance, "field 'rl_appearance'", RelativeLayout.class);
target.ll_tyrant = Utils.findRequiredViewAsType(source, R.id.ll_tyrant, "field 'll_tyrant'", LinearLayout.class);
target.rl_tyrant = Utils.findRequiredViewAsType(source, R.id.rl_tyrant, "field 'rl_tyrant'", RelativeLayout.class);
target.tv_area_name = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tv_area_name'", TextView.class);
target.rl_photo_album = Utils.findRequiredViewAsType(source, R.id.rl_photo_album, "field 'rl_photo_album'", RelativeLayout.class);
target.riv_photo1 = Utils.findRequiredViewAsType(source, R.id.riv_photo1, "field 'riv_photo1'", RatioImageView.class);
target.riv_photo2 = Utils.findRequiredViewAsType(source, R.id.riv_photo2, "field 'riv_photo2'", RatioImageView.class);
target.riv_photo3 = Utils.findRequiredViewAsType(source, R.id.riv_photo3, "field 'riv_photo3'", RatioImageView.class);
target.bt_send_message = Utils.findRequiredViewAsType(source, R.id.bt_send_message, "field 'bt_send_message'", Button.class);
}

@Override
@CallSuper
public void unbind() {
FriendDetailsActivity target = this.target;
// Clearing target first makes any repeated unbind fail here instead of nulling the fields again.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

// After this, code that still touches these fields gets null instead of the views.
target.iv_head_portrait = null;
target.tv_nickname = null;
target.iv_gender = null;
target.tv_age = null;
target.tv_beautiful = null;
target.tv_rich = null;
target.rl_appearance = null;
target.ll_tyrant = null;
target.rl_tyrant = null;
target.tv_area_name = null;
target.rl_photo_album = null;
target.riv_photo1 = null;
target.riv_photo2 = null;
target.riv_photo3 = null;
target.bt_send_message = null;
}
}
