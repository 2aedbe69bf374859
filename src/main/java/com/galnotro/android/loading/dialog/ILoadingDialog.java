/*
 * Loading contract for dialogs: builds a Dialog and offers chainable message and cancelable
 * setters.
 */
package com.galnotro.android.loading.dialog;

import android.app.Dialog;

import com.galnotro.android.loading.ILoading;

public interface ILoadingDialog extends ILoading {

    Dialog create();

    ILoadingDialog setMessage(CharSequence message);

    ILoadingDialog setCancelable(boolean flag);

}
