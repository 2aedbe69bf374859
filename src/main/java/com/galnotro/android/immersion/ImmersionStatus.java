/*
 * Enumerates four bar modes: hide the status bar, the navigation bar, both, or show both.
 */
package com.galnotro.android.immersion;

public enum ImmersionStatus {
	/**
	 * 状态栏全屏隐藏.
	 */
	FLAG_HIDE_STATUS_BAR,
	/**
	 * 导航栏全屏隐藏.
	 */
	FLAG_HIDE_NAVIGATION_BAR,
	/**
	 * 状态栏与导航栏（全屏隐藏）.
	 */
	FLAG_HIDE_BAR,
	/**
	 * 状态栏与导航栏（全屏显示）.
	 */
	FLAG_SHOW_BAR,
}
