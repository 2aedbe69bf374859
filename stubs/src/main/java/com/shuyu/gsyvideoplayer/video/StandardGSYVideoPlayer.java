// Stand-in for the GSYVideoPlayer library, which can't be had here: a player view with title, back, start,
// fullscreen and lock controls that keeps the url and the play state but decodes no video.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;

public class StandardGSYVideoPlayer extends GSYVideoPlayer implements View.OnClickListener {
    private static StandardGSYVideoPlayer sFullscreen;
    private FrameLayout mControls;
    private TextView mTitleView;
    private TextView mBackButton;
    private TextView mStartButton;
    private TextView mFullscreenButton;
    private TextView mLockButton;
    private String mUrl;
    private Object[] mObjects = new Object[0];
    private StandardVideoAllCallBack mCallBack;
    private LockClickListener mLockClickListener;
    private boolean needLockFull;
    private boolean isLocked;
    private boolean isFullscreen;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mControls = new FrameLayout(context);
        addView(mControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = addText(mControls, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton = addText(mControls, "返回", Gravity.TOP | Gravity.LEFT);
        mStartButton = addText(mControls, "播放", Gravity.CENTER);
        mFullscreenButton = addText(mControls, "全屏", Gravity.BOTTOM | Gravity.RIGHT);
        mLockButton = addText(this, "锁定", Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mBackButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        updateControls();
    }

    private TextView addText(ViewGroup parent, String text, int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            if (isFullscreen) quitFullscreen();
        } else if (v == mStartButton) {
            if (isPlaying()) setPlaying(false);
            else startPlayLogic();
        } else if (v == mLockButton) {
            isLocked = !isLocked;
            updateControls();
            if (mLockClickListener != null) mLockClickListener.onClick(v, isLocked);
        }
    }

    private void updateControls() {
        mControls.setVisibility(isLocked ? INVISIBLE : VISIBLE);
        mLockButton.setVisibility(isFullscreen && needLockFull ? VISIBLE : GONE);
        mLockButton.setText(isLocked ? "解锁" : "锁定");
    }

    @Override
    protected void onPlayStateChanged(boolean playing) {
        mStartButton.setText(playing ? "暂停" : "播放");
    }

    /**
     * cacheWithPlay and cachePath are ignored in this stub, unlike GSYVideoPlayer, which caches
     * the stream while it plays when cacheWithPlay is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        mUrl = url;
        mObjects = objects;
        mTitleView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        setPlaying(false);
        return true;
    }

    /**
     * onPrepared is reported at once here, since nothing is loaded; GSYVideoPlayer reports it
     * later, once the media has been prepared.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mCallBack != null) mCallBack.onClickStartError(mUrl, mObjects);
            return;
        }
        setPlaying(true);
        if (mCallBack != null) mCallBack.onPrepared(mUrl, mObjects);
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    // No gestures, rotation, seeking or animations in this stand-in: these settings change nothing.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setSeekRatio(float seekRatio) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateControls();
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return isFullscreen;
    }

    /**
     * Moves this player over the whole content of the activity.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored in this stub, unlike GSYVideoPlayer, which hides the support action
        // bar when it is true.
        if (isFullscreen) return;
        Activity activity = activityOf(context);
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mOldParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFullscreen = true;
        sFullscreen = this;
        updateControls();
    }

    private void quitFullscreen() {
        activityOf(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) getParent()).removeView(this);
        mOldParent.addView(this, mOldIndex, mOldParams);
        isFullscreen = false;
        isLocked = false;
        sFullscreen = null;
        updateControls();
        if (mCallBack != null) mCallBack.onQuitFullscreen(mUrl, mObjects);
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * @return true when a fullscreen player was brought back to its place
     */
    public static boolean backFromWindowFull(Context context) {
        if (sFullscreen == null || activityOf(sFullscreen.getContext()) != activityOf(context)) return false;
        sFullscreen.quitFullscreen();
        return true;
    }
}
