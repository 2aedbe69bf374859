package com.galnotro.android.loading.factory;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogDefaultFactory implements LoadingDialogFactory<ProgressDialog> {

    @Override
    public ProgressDialog createLoadingDialog(Context context) {
        return new ProgressDialog(context);
    }

    @Override
    public void setMessage(ProgressDialog dialog, CharSequence message) {
        dialog.setMessage(message);
    }

    @Override
    public int getAnimateStyleId() {
        return android.R.style.Animation_Dialog;
    }
}
