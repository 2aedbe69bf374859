/*
 * Supplies the loading library with a plain Dialog shown as a loading view: createLoadingDialog
 * builds it with the loading style and layout, setMessage writes text into that layout's message
 * view, and getAnimateStyleId hands back the alpha animation style id.
 */
package com.galnotro.vimatch.other;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galnotro.android.loading.factory.LoadingDialogFactory;
import com.galnotro.vimatch.R;

public class MyLoadingDialogFactory implements LoadingDialogFactory<Dialog> {

    @Override
    public Dialog createLoadingDialog(Context ctx) {
        // The content view must be set here because setMessage later finds its text view inside
        // this layout.
        Dialog dialog = new Dialog(ctx, R.style.Loading_Dialog);
        dialog.setContentView(R.layout.view_loading_dialog);
        return dialog;
    }

    @Override
    public void setMessage(Dialog dialog, CharSequence message) {
        // Requires a dialog built by createLoadingDialog, whose layout supplies tv_message.
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        tv_message.setText(message);
    }

    @Override
    public int getAnimateStyleId() {
        return R.style.Loading_Dialog_AlphaAnimation;
    }
}
