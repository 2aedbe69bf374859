// Stand-in for the Umeng share SDK, which can't be had here: open() shows a share board of the display list;
// picking a platform reports onStart and then onError, as no platform client can be reached here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mDisplayList[i].getLabel();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mWeb == null ? null : mWeb.getTitle())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA platform = mDisplayList[which];
                        if (mListener != null) {
                            mListener.onStart(platform);
                            mListener.onError(platform, new Throwable("未安装" + platform.getLabel() + "客户端"));
                        }
                    }
                })
                .show();
    }
}
