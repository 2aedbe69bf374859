/*
 * A full-width, content-height popup that shows a caller-supplied view with the AnimBottom style
 * and carries a CommentBean that callers set and read back.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.bean.CommentBean;

public class ReplyPopupWindow extends PopupWindow {

	private CommentBean replyDatas;

	/**
	 * Focusable lets views inside the popup take focus and keyboard input. The resize soft-input
	 * mode shrinks the layout rather than letting the keyboard cover it.
	 */
	public ReplyPopupWindow(Context context,View mMenuView) {
		super(context);

		//设置View
		this.setContentView(mMenuView);
		//设置宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置PopupWindow可获得焦点
		this.setFocusable(true);
		//设置动画
		this.setAnimationStyle(R.style.AnimBottom);
		//设置PopupWindow的背景
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		//Color.TRANSPARENT
		this.setBackgroundDrawable(dw);
		//软键盘弹出时调整布局大小
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	public CommentBean getReplyDatas() {
		return replyDatas;
	}

	/**
	 * Only stored and handed back by getReplyDatas; the window's display does not depend on it.
	 */
	public void setReplyDatas(CommentBean replyDatas) {
		this.replyDatas = replyDatas;
	}

}
