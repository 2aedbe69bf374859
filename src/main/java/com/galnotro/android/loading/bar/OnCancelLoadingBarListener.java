/*
 * Callback interface that receives a View when a loading bar is cancelled.
 */
package com.galnotro.android.loading.bar;

import android.view.View;

public interface OnCancelLoadingBarListener {

	/**
	 * 加载进度条被取消时回调.
	 */
	void onCancel(View v);

}
