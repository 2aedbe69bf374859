/*
 * Binds RecordVideoActivity's bt_recording and bt_later buttons by id, searching the window's
 * decor view when only the activity is given, and fails, naming the field, if either view is
 * missing or is not a Button. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.galnotro.vimatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotro.vimatch.R;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  private RecordVideoActivity target;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target, View source) {
    this.target = target;

    target.bt_recording = Utils.findRequiredViewAsType(source, R.id.bt_recording, "field 'bt_recording'", Button.class);
    target.bt_later = Utils.findRequiredViewAsType(source, R.id.bt_later, "field 'bt_later'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_recording = null;
    target.bt_later = null;
  }
}
