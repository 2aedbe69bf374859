/*
 * Holds process-wide static factories for loading bars and loading dialogs, which start as the
 * default factories. Callers fetch the current factories through the getters, while setFactory
 * swaps either one and setDefaultFactory puts both defaults back.
 */
package com.galnotro.android.loading;

import com.galnotro.android.loading.factory.LoadingBarDefaultFactory;
import com.galnotro.android.loading.factory.LoadingBarFactory;
import com.galnotro.android.loading.factory.LoadingDialogDefaultFactory;
import com.galnotro.android.loading.factory.LoadingDialogFactory;

public class LoadingConfig {

	/**
	 * Kept in their own constants so setDefaultFactory can restore these exact instances after a
	 * replacement.
	 */
	private final static LoadingBarFactory DEFAULT_LOADINGBAR_FACTORY = new LoadingBarDefaultFactory();
	private final static LoadingDialogFactory DEFAULT_LOADINGDIALOG_FACTORY = new LoadingDialogDefaultFactory();

	private static LoadingBarFactory mLoadingBarFactory = DEFAULT_LOADINGBAR_FACTORY;
	private static LoadingDialogFactory mLoadingDialogFactory = DEFAULT_LOADINGDIALOG_FACTORY;

	/**
	 * 获取加载进度条的工厂.
	 */
	public static LoadingBarFactory getLoadingBarFactory() {
		return mLoadingBarFactory;
	}

	/**
	 * 获取加载对话框的工厂.
	 */
	public static LoadingDialogFactory getLoadingDialogFactory() {
		return mLoadingDialogFactory;
	}

	/**
	 * 设置加载窗口的工厂.
	 * 
	 * @param loadingBarFactory
	 *            加载进度条的工厂
	 * @param loadingDialogFactory
	 *            加载对话框的工厂
	 */
	public static void setFactory(LoadingBarFactory loadingBarFactory,
			LoadingDialogFactory loadingDialogFactory) {
		// A null argument leaves that factory as it is, so one factory can be swapped alone; for
		// example, setFactory(null, dialogFactory) changes only the dialog factory.
		if (loadingBarFactory != null) {
			mLoadingBarFactory = loadingBarFactory;
		}
		if (loadingDialogFactory != null) {
			mLoadingDialogFactory = loadingDialogFactory;
		}
	}

	/**
	 * 设置为默认加载窗口工厂.
	 */
	public static void setDefaultFactory() {
		setFactory(DEFAULT_LOADINGBAR_FACTORY, DEFAULT_LOADINGDIALOG_FACTORY);
	}

}
