/*
 * A compound view that inflates a background container, an icon and a label and styles them from
 * XML attributes. On show it fades itself in, holds, then fades out and hides. Attribute values
 * are read in init but applied only in onFinishInflate, while the public setters change the child
 * views directly. An isShow flag ties show to the animation listeners, so a new show is ignored
 * until the fade-out has ended.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;

/**
  * 介绍：淡入、驻留后淡出的提示视图
  */

public class ReminderView extends RelativeLayout {

	/**
	 * Together the three phases last 400 + 1000 + 400 = 1800 ms from show to GONE.
	 */
	private static final int START_TIME=400;//进场时间
	private static final int SHOW_TIME=1000;//驻留时间
	private static final int END_TIME=400;//退场时间

	private RelativeLayout rl_graded;
	private ImageView iv_graded;
	private TextView tv_graded;
	private int reminderBackgroundColor;
	private Drawable reminderSrc;
	private float reminderTextSize;
	private int reminderTextColor;
	private String reminderText;
	/**
	 * True from the start of the fade-in until the fade-out ends; while it holds, show does
	 * nothing.
	 */
	private boolean isShow=false;

	public ReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public ReminderView(Context context) {
		this(context,null);
	}

	public ReminderView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {

		LayoutInflater.from(context).inflate(R.layout.view_reminder,this);
		rl_graded=findViewById(R.id.rl_graded);
		iv_graded=findViewById(R.id.iv_graded);
		tv_graded=findViewById(R.id.tv_graded);
		// The defaults are 16 sp text, black text and a white
		// background. The drawable and text are null when unset.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReminderView, defStyleAttr, 0);
		reminderSrc=typedArray.getDrawable(R.styleable.ReminderView_reminderSrc);
		reminderText=typedArray.getString(R.styleable.ReminderView_reminderTextString);
		// The default is converted to pixels here: 16 sp at a scaled density of 2 gives 32 px.
		// initView later applies it with COMPLEX_UNIT_PX, so it is not scaled a second time.
		reminderTextSize=typedArray.getDimensionPixelSize(R.styleable.ReminderView_reminderTextSize,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,context.getResources().getDisplayMetrics()));
		reminderTextColor=typedArray.getColor(R.styleable.ReminderView_reminderTextColor, Color.BLACK);
		reminderBackgroundColor=typedArray.getColor(R.styleable.ReminderView_reminderViewBackground,Color.WHITE);

		typedArray.recycle();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The attributes read in init take effect only here. LayoutInflater calls this after
		// inflating the view from XML; a view created in code does not get this call, so its
		// styling comes only from the setters.
		initView();
	}

	private void initView() {
		rl_graded.setBackgroundColor(reminderBackgroundColor);
		iv_graded.setImageDrawable(reminderSrc);
		tv_graded.setTextColor(reminderTextColor);
		tv_graded.setTextSize(TypedValue.COMPLEX_UNIT_PX,reminderTextSize);
		tv_graded.setText(reminderText);
	}

	public void setReminderBackgroundColor(int reminderBackgroundColor) {
		rl_graded.setBackgroundColor(reminderBackgroundColor);
	}

	public void setReminderSrc(int resId){
		iv_graded.setImageResource(resId);
	}

	public void setReminderSrcVisibility(int visibility){
		iv_graded.setVisibility(visibility);
	}

	/**
	 * TextView.setTextSize(float) treats the value as sp, unlike the pixel value used in initView.
	 */
	public void setReminderTextSize(float reminderTextSize) {
		tv_graded.setTextSize(reminderTextSize);
	}

	public void setReminderTextColor(int reminderTextColor) {
		tv_graded.setTextColor(reminderTextColor);
	}

	public void setReminderTextColorAndSize(float reminderTextSize, int reminderTextColor){
		tv_graded.setTextSize(reminderTextSize);
		tv_graded.setTextColor(reminderTextColor);
	}

	public void setReminderText(String reminderText) {
		tv_graded.setText(reminderText);
	}

	public void show(){
		if(!isShow){
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(START_TIME);
			alphaAnimation.setFillAfter(true);
			startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Visibility is restored as the fade-in begins, since a previous fade-out left
					// the view GONE.
					setVisibility(VISIBLE);
					isShow=true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// With fill-after, the view stays fully opaque until close starts the
					// fade-out.
					close();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	private void close(){
		// The Handler binds to the looper of the thread running this animation callback, so the
		// fade-out starts there after SHOW_TIME.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(END_TIME);
				alphaAnimation.setFillAfter(true);
				startAnimation(alphaAnimation);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setVisibility(GONE);
						isShow=false;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}
		}, SHOW_TIME);
	}

}
