/*
 * Adds cancel to the inherited show, so a loading bar can also be dismissed.
 */
package com.galnotro.android.loading.bar;

import com.galnotro.android.loading.ILoading;

public interface ILoadingBar extends ILoading {

	/**
	 * 取消加载进度条的显示.
	 */
	public void cancel();

}
