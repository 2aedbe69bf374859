// Stand-in for the GSYVideoPlayer library, which can't be had here: the lock button callback.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
