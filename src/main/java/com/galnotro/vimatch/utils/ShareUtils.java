/*
 * Builds a web-link share for a video and opens the Umeng share board, limited to four platforms,
 * then reports the outcome with toasts. One lazily created instance holds a single
 * ShareBoardConfig that every share call reuses and recolors. The listener keeps the calling
 * activity so its callbacks can show toasts there.
 */
package com.galnotro.vimatch.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.http.HttpUrls;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareUtils {

	private static ShareUtils instance;
	private ShareBoardConfig config=new ShareBoardConfig();
	private ShareUtils(){}
	/**
	 * Synchronized so that two threads calling at once cannot both see null and create separate
	 * instances.
	 */
	public static synchronized ShareUtils getInstance(){
		if(instance==null){
			instance=new ShareUtils();
		}
		return instance;
	}

	public void share(final Activity activity, String nickname, String videoId, String videoImage){
		// The video id is the only query parameter, so id 42 yields HttpUrls.SHARE followed by
		// ?id=42. A null nickname would make the title begin with the text null.
		UMWeb web = new UMWeb(HttpUrls.SHARE + "?id="+videoId);
		web.setTitle(nickname+"的视频好6，快戳进来吧~");
		web.setDescription("TA通过Vimatch遇到了理想中的TA，你也来试试吧！");//描述
		UMImage image = new UMImage(activity, videoImage);//网络图片
		web.setThumb(image);  //缩略图

		// Both indicator colors are written into the shared config on every call, before open
		// reads it.
		config.setIndicatorColor(ContextCompat.getColor(activity, R.color.share_bg),
				ContextCompat.getColor(activity, R.color.share_bg));

		new ShareAction(activity).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
				.setCallback(new MyUMShareListener(activity))
				.open(config);
	}
	/**
	 * 分享监听回调
	 */
	private static class MyUMShareListener implements UMShareListener{
		private Activity activity;
		public MyUMShareListener(Activity activity){
			this.activity= activity;
		}
		//分享开始的回调
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		//分享成功的回调	platform平台类型
		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtils.showToast(activity,"分享成功了");

		}
		//	分享失败的回调
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showToast(activity,"分享失败了，"+t.getMessage());

		}
		//分享取消的回调
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showToast(activity,"分享取消了");

		}

	}

}
