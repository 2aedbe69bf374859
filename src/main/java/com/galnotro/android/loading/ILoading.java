/*
 * Minimal contract for a loading window, which implementations only need to display.
 */
package com.galnotro.android.loading;

public interface ILoading {

	/**
	 * 显示加载窗口.
	 */
	public void show();

}
