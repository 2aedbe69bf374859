/*
 * Represents a picture message, built either from a received SDK message or from a local file path
 * that becomes a single image element. Rendering puts a square, center-cropped ImageView into the
 * bubble on the sender's side. The picture is loaded through ImageUtils, and then the send status
 * is shown.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.utils.ImageUtils;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    /**
     * Assumes the image is element 0; if element 0 is another element type, the cast fails.
     */
    private String getPath() {
        return ((TIMImageElem) message.getElement(0)).getPath();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // Width and height both come from one dimension resource, so every picture is shown as a
        // square of that size.
        int size = context.getResources().getDimensionPixelSize(R.dimen.chat_image_size);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.showImage(context, getPath(), imageView);
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return BaseApplication.getContext().getString(R.string.summary_image);
    }
}
