// Stand-in for the Umeng WeChat callback, which can't be had here: no WeChat share is ever sent by the share
// stand-in, so the entry screen has nothing to handle and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
