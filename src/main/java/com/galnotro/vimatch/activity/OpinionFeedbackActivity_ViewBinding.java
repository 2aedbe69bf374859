/*
 * Binds OpinionFeedbackActivity's three view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root.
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

public class OpinionFeedbackActivity_ViewBinding implements Unbinder {
  private OpinionFeedbackActivity target;

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(OpinionFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(OpinionFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the named
    // class, so binding fails at once instead of leaving a null field.
    target.et_opinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'et_opinion'", EditText.class);
    target.tv_word_count = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tv_word_count'", TextView.class);
    target.bt_submit_feedback = Utils.findRequiredViewAsType(source, R.id.bt_submit_feedback, "field 'bt_submit_feedback'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionFeedbackActivity target = this.target;
    // A second unbind throws, because the first sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_opinion = null;
    target.tv_word_count = null;
    target.bt_submit_feedback = null;
  }
}
