/*
 * Sets each view field of PersonalDetalisActivity by finding its id in a source view and checking
 * its type, and sets the fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as the source, so binding only works after setContentView has added the
 * layout. That is why onCreate binds right after setting it.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.RoundImageView;

public class PersonalDetalisActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private PersonalDetalisActivity target;

    @UiThread
    public PersonalDetalisActivity_ViewBinding(PersonalDetalisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDetalisActivity_ViewBinding(PersonalDetalisActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view has
        // another type. The quoted field name shows up in that exception's message, which points
        // to the field at fault.
        target.rl_head_portrait = Utils.findRequiredViewAsType(source, R.id.rl_head_portrait, "field 'rl_head_portrait'", RelativeLayout.class);
        target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", RoundImageView.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.rl_region = Utils.findRequiredViewAsType(source, R.id.rl_region, "field 'rl_region'", RelativeLayout.class);
        target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
        target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.rl_constellation = Utils.findRequiredViewAsType(source, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
        target.rl_appearance = Utils.findRequiredViewAsType(source, R.id.rl_appearance, "field 'rl_appearance'", RelativeLayout.class);
        target.rl_tyrant = Utils.findRequiredViewAsType(source, R.id.rl_tyrant, "field 'rl_tyrant'", RelativeLayout.class);
        target.ll_tyrant = Utils.findRequiredViewAsType(source, R.id.ll_tyrant, "field 'll_tyrant'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field is cleared first, so a second unbind throws
        // IllegalStateException instead of clearing the fields twice.
        PersonalDetalisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and any code that uses them after unbind
        // would throw a NullPointerException.
        target.rl_head_portrait = null;
        target.iv_head_portrait = null;
        target.rl_nickname = null;
        target.tv_nickname = null;
        target.tv_gender = null;
        target.rl_region = null;
        target.tv_region = null;
        target.rl_birthday = null;
        target.tv_birthday = null;
        target.rl_constellation = null;
        target.tv_constellation = null;
        target.rl_appearance = null;
        target.rl_tyrant = null;
        target.ll_tyrant = null;
    }
}
