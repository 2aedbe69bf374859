/*
 * Adds nothing; all behavior comes from the inherited WeChat callback activity.
 */
package com.galnotro.vimatch.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
