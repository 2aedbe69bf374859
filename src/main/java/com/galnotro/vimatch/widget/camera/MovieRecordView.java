/*
 * A recording-screen overlay that inflates its layout, sends taps and holds to a host delegate and
 * a TuSDK record camera, and redraws itself when the host passes recorder callbacks into the
 * public updateViewOn methods. setUpCamera must run before the record, switch, flash, next or
 * step-back controls are used, because their handlers call mCamera directly. Segment bookkeeping
 * lives in progressList and timeList, which both start with a 0 entry. Each pause adds the current
 * bar value and the rounded duration to them, and step-back removes the last entry together with
 * the camera's last fragment and the last break marker.
 */
package com.galnotro.vimatch.widget.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs.CameraFlash;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera.RecordError;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera.RecordMode;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera.RecordState;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

public class MovieRecordView extends RelativeLayout {
    private Context mContext;
    private TuSDKRecordVideoCamera mCamera;

    private ImageButton lsq_recordButton;
    private ImageView iv_toggle_flash;
    /**
     * When false, every messageHub toast, status, success or error message in this view is
     * suppressed, while the widget updates still happen.
     */
    protected boolean mActived = false;
    private boolean mFlashEnabled = false;
    private TuSDKMovieRecordDelegate mDelegate;
    private TuSdkTextButton tstb_close;
    private TuSdkTextButton tstb_next;
    private ImageView iv_toggle_camera;
    private ProgressBar pb_video_progress;
    private RelativeLayout rl_video_end;
    private TextView tv_video_time;
    private TuSdkTextButton tstb_step_forward;
    /**
     * Progress-bar values (0 to 100) at each segment boundary. The leading 0 means size greater
     * than 1 exactly when at least one paused segment exists.
     */
    private ArrayList<Integer> progressList = new ArrayList<Integer>();
    /**
     * Rounded recorded seconds, as strings, kept index-for-index with progressList.
     */
    private ArrayList<String> timeList = new ArrayList<String>();
    /**
     * Bar value saved at the most recent pause, step-back or reset.
     */
    private int lastProgress;
    private TextView tv_min_time_hint;

    public MovieRecordView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so all setup happens in the three-argument constructor.
        this(context, attrs,0);
    }

    public MovieRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setActived(boolean actived)
    {
        // Controls only whether hub messages are shown. It does not affect recording.
        mActived = actived;
    }

    public void setDelegate(TuSDKMovieRecordDelegate delegate)
    {
        mDelegate = delegate;
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated widgets become children of this view and
        // findViewById below can locate them.
        LayoutInflater.from(context).inflate(R.layout.view_movie_record, this, true);

        // 点击关闭录制界面
        tstb_close = findViewById(R.id.tstb_close);

        // 点击完成录制
        tstb_next = findViewById(R.id.tstb_next);

        // 闪光灯状态
        iv_toggle_flash = findViewById(R.id.iv_flash);
        tv_min_time_hint = findViewById(R.id.tv_min_time_hint);
        // 切换摄像头
        iv_toggle_camera = findViewById(R.id.iv_toggle_camera);

        // 进度条
        pb_video_progress = findViewById(R.id.pb_video_progress);
        // 最短时间标志
        Button bt_min_flag = findViewById(R.id.bt_min_flag);

        // 分段断点容器
        rl_video_end = findViewById(R.id.rl_video_end);

        RelativeLayout rl_bottom = findViewById(R.id.rl_bottom);

        // 录制时间
        tv_video_time = findViewById(R.id.tv_video_time);

        // 录制按钮
        lsq_recordButton = findViewById(R.id.lsq_recordButton);

        // 回删按钮
        tstb_step_forward = findViewById(R.id.tstb_step_forward);

        // 绑定点击事件
        iv_toggle_flash.setOnClickListener(mButtonClickListener);
        tstb_close.setOnClickListener(mButtonClickListener);
        tstb_next.setOnClickListener(mButtonClickListener);
        // Next and step-back start inactive and are enabled only by a Paused state callback, once
        // a segment exists.
        tstb_next.setClickable(false);
        iv_toggle_camera.setOnClickListener(mButtonClickListener);
        tstb_step_forward.setOnClickListener(mButtonClickListener);
        tstb_step_forward.setClickable(false);
        pb_video_progress.setProgress(0);


        RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) bt_min_flag.getLayoutParams();
        // Puts the minimum-time flag at 3/20 of the screen width (162 px on a 1080 px screen),
        // shifted left by the flag's width from the layout.
        btnParams.leftMargin = (int) (3 * TuSdkContext.getScreenSize().width / 20F)
                - btnParams.width;

        // Bottom area height is screen height minus screen width minus 55dp. On a 1920x1080 screen
        // at density 3 this gives 1920 - 1080 - 165 = 675 px.
        ViewGroup.LayoutParams layoutParams =  rl_bottom.getLayoutParams();
        layoutParams.height = TuSdkContext.getScreenSize().height - TuSdkContext.getScreenSize().width-
                                        ContextUtils.dip2px(context, 55);
        rl_bottom.setLayoutParams(layoutParams);

        // Starts with the flash icon off, the idle record background and a visible top bar.
        updateFlashButtonStatus();
        updateShowStatus(false);
        updateTopBarStatus(false);

        // Seeds the boundary lists with the starting point. Step-back and initProgressList depend
        // on this first entry.
        progressList.add(0);
        timeList.add("0");


    }


    // MARK: - Private Methods
    // 点击事件分发
    private void dispatchClickEvent(View view) {
        // Handlers are chosen by comparing the clicked view's identity. Close and record act only
        // when a delegate is set, while the other branches need mCamera from setUpCamera.
        if (view == tstb_close && mDelegate != null){
            mDelegate.finishRecordActivity();
        }else if(view == iv_toggle_camera)
        {
            mCamera.rotateCamera();
        }else if(view == iv_toggle_flash)
        {
            mFlashEnabled = !mFlashEnabled;
            // The new flag is sent to the camera as Torch (continuous light) or Off, and only then
            // is the icon redrawn from the flag.
            mCamera.setFlashMode(mFlashEnabled ? CameraFlash.Torch : CameraFlash.Off);
            updateFlashButtonStatus();
        }else if(view == tstb_next){
            // Finishing is allowed only once the camera's total duration reaches its minimum
            // recording time. Otherwise a hint is shown instead.
            if(mCamera.getMovieDuration() >= mCamera.getMinRecordingTime())
            {
                updateButtonStatus(tstb_next,false);
                updateButtonStatus(tstb_step_forward,false);
                // Clears the bar, markers and lists before asking the camera to finish, leaving
                // the view ready for a new take.
                initProgressList();
                mCamera.finishRecording();
            }else{
                tv_min_time_hint.setVisibility(View.VISIBLE);
                // The Handler is bound to the clicking (UI) thread's looper, so the hint hides
                // itself on that thread 2000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_min_time_hint.setVisibility(View.GONE);
                    }
                },2000);
            }
        }else if(view == lsq_recordButton && mDelegate != null){
            // 点击开始录制, 再次点击暂停
            if(!mDelegate.isRecording()){
                // In Normal mode one tap starts recording and the next tap pauses it. Pausing also
                // brings the top bar back.
                mDelegate.startRecording();
            }else{
                updateTopBarStatus(false);
                mDelegate.pauseRecording();
            }
        }else if(view == tstb_step_forward){
            if (progressList.size() > 1){
                // The camera drops its last fragment first, so the duration read by setRecordTime
                // below already excludes it.
                mCamera.popVideoFragment();
                // Example: progressList [0, 25, 60] gives position 1 and progress 25. Index 2 is
                // then removed from both lists, leaving [0, 25], and the bar moves back to 25.
                int position = progressList.size() - 2;
                int progress = progressList.get(position);
                progressList.remove(position + 1);
                timeList.remove(position + 1);

                pb_video_progress.setProgress(progress);

                lastProgress = pb_video_progress.getProgress();
                setRecordTime();

                // A bar back at 0 means only the first entry remains, so there is nothing left to
                // delete or finish.
                if(pb_video_progress.getProgress() == 0){
                    updateButtonStatus(tstb_step_forward,false);
                    updateButtonStatus(tstb_next,false);
                }
                // Removes the newest break marker, the one added by the pause that ended the
                // deleted segment.
                if(rl_video_end.getChildCount() != 0){
                    rl_video_end.removeViewAt(rl_video_end.getChildCount() - 1);
                }
            }
        }
    }

    /**
     * Returns the view to its empty-take state: lists reduced to the single 0 entry, bar and time
     * zeroed, hint hidden and all markers removed.
     */
    public void initProgressList(){
        lastProgress = 0;
        progressList.clear();
        progressList.add(0);
        timeList.clear();
        timeList.add("0");
        pb_video_progress.setProgress(0);
        tv_video_time.setText("0:00");
        tv_min_time_hint.setVisibility(View.GONE);
        rl_video_end.removeAllViews();
    }

    /**
     * Handles only the next and step-back ids, setting clickability and text color. Step-back also
     * swaps its left drawable between the enabled and disabled images.
     */
    private void updateButtonStatus(TuSdkTextButton tuSdkTextButton,boolean isClickable){
        int color = 0;
        switch (tuSdkTextButton.getId()){
            case R.id.tstb_next:
                color = isClickable ? R.color.main_color : R.color.hite_text_color;
                tuSdkTextButton.setClickable(isClickable);
                break;
            case R.id.tstb_step_forward:
                int imageResId = isClickable ? R.drawable.step_forward_click : R.drawable.step_forward_unclick;
                color = isClickable ? R.color.text_color : R.color.hite_text_color;
                tuSdkTextButton.setClickable(isClickable);
                tuSdkTextButton.setCompoundDrawables(TuSdkContext.getDrawable(imageResId), null, null, null);
                break;
            default:
                break;
        }
        tuSdkTextButton.setTextColor(TuSdkContext.getColor(color));
    }


    protected void updateFlashButtonStatus(){
        if (iv_toggle_flash!=null){
            int imageResId = mFlashEnabled ? R.drawable.flash_open: R.drawable.flash_close;
            iv_toggle_flash.setImageResource(imageResId);
        }
    }


    private void updateTopBarStatus(boolean isRecording){
        // While recording, the close and camera-switch controls are hidden. They reappear when
        // called with false.
        tstb_close.setVisibility(isRecording ? GONE : VISIBLE);
        iv_toggle_camera.setVisibility(isRecording ? GONE : VISIBLE);
    }

    /**
     * Used for Keep mode. Pressing starts recording and lifting or cancelling pauses it. Returning
     * false leaves the event unconsumed for the button's default handling.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if(mDelegate != null && mCamera.getRecordMode() == RecordMode.Keep){

                // 长按开始录制 离开暂停录制
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(!mDelegate.isRecording()){
                            mDelegate.startRecording();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        updateTopBarStatus(false);
                        // Pauses only if recording is actually in progress, so a release that
                        // never started a take does nothing.
                        if(mDelegate != null && mDelegate.isRecording()){
                            mDelegate.pauseRecording();
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * One shared listener for every clickable control. dispatchClickEvent tells them apart.
     */
    private android.view.View.OnClickListener mButtonClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dispatchClickEvent(view);
        }
    };


    // MARK: - Public Methods

    /**
     * 初始化录制view
     */
    public void setUpCamera(Context context, TuSDKRecordVideoCamera mCamera) {
        this.mContext = context;
        this.mCamera = mCamera;

        // The record mode decides the gesture: Normal gets tap-to-toggle and Keep gets
        // press-and-hold. Any other mode attaches no listener to the record button.
        if (mCamera.getRecordMode() == RecordMode.Normal){
            lsq_recordButton.setOnClickListener(mButtonClickListener);
        }else if (mCamera.getRecordMode() == RecordMode.Keep){
            lsq_recordButton.setOnTouchListener(mOnTouchListener);
        }
    }

    /**
     * 拍摄成功后更新UI
     */
    public void updateViewOnMovieRecordComplete(boolean isRunning) {
        // Clears any status still shown, such as the saving status set on the Saving state, before
        // the success message appears.
        TuSdk.messageHub().dismissRightNow();
        // show movie saved message
        String newMovieSaved = getStringFromResource("new_movie_saved");
        if (mActived)
            TuSdk.messageHub().showSuccess(mContext, newMovieSaved);

        // 恢复录制按钮
        updateShowStatus(isRunning);

        // 重载配置页面的顶部栏
        updateTopBarStatus(isRunning);

        // 重置进度条
        pb_video_progress.setProgress(0);
        tv_video_time.setText("0:00");
    }

    /**
     * 获取string
     */
    private String getStringFromResource(String field) {
        // Resolves the string by name at runtime. If no such resource exists the id is 0, and
        // getString throws Resources.NotFoundException.
        int stringID = getResources().getIdentifier(field, "string", mContext.getPackageName());
        return getResources().getString(stringID);
    }

    /**
     * 更新录制按钮
     */
    private void updateShowStatus(boolean isRunning) {
        // The record button background shows a recording or an idle image depending on isRunning.
        int imageID = isRunning ? R.drawable.recording_button_bg : R.drawable.search_button_bg;
        if(lsq_recordButton != null){
            lsq_recordButton.setBackgroundResource(imageID);
        }
    }

    /**
     * 进度改变时触发UI改变
     */
    public void updateViewOnMovieRecordProgressChanged(float progress, float durationTime) {
        // durationTime is passed as currentDuration and progress as progress. Only progress
        // affects the bar, and the time text comes from the camera.
        setTimeProgress(durationTime,progress);
    }

    /**
     * 设置进度条
     */
    private void setTimeProgress(float currentDuration,float progress) {
        // Converts a 0 to 1 fraction into a percentage, rounded up. For example, 0.123 becomes
        // 12.3 and then 13.
        pb_video_progress.setProgress((int) Math.ceil(progress * 100));
        setRecordTime();
    }

    /**
     * 设置进度时间
     */
    private void setRecordTime() {
        // Whole seconds, floored from the camera duration, are padded to two digits. For example,
        // 7.8 gives "0:07" and 15.2 gives "0:15".
        String seconds = String.valueOf((int) Math.floor(mCamera.getMovieDuration()));
        tv_video_time.setText(seconds.length() > 1 ? "0:" + seconds : "0:0" + seconds);
    }

    /**
     * 录制状态变化时触发壳子UI改变
     */
    public void updateViewOnMovieRecordStateChanged(RecordState state, boolean isRunning) {
        if (state == RecordState.Recording) {
            updateShowStatus(isRunning);
            // During capture, step-back and next are disabled so segments cannot change
            // mid-recording.
            updateButtonStatus(tstb_step_forward,false);
            updateButtonStatus(tstb_next,false);
        } else if (state == RecordState.Paused) {

            if(pb_video_progress.getProgress() != 0){
                // Marker x = display width × bar percent / 100, computed in integers. For example,
                // 1080 × 40 / 100 = 432 px. No marker is added at 0 because no segment exists yet.
                addInterruptPoint(TuSdkContext.getDisplaySize().width * pb_video_progress.getProgress() / 100);
            }
            lastProgress = pb_video_progress.getProgress();
            progressList.add(lastProgress);
            // Duration rounded half-up to whole seconds, so 7.5 s is stored as "8".
            timeList.add(new BigDecimal(mCamera.getMovieDuration()).setScale(0, BigDecimal.ROUND_HALF_UP).toString());

            updateButtonStatus(tstb_step_forward,true);
            updateButtonStatus(tstb_next,true);
            updateShowStatus(false);
        } else if (state == RecordState.RecordCompleted) {
            // The resource text gets the literal "20s" appended to it, whatever the camera's
            // configured maximum is.
            String message = getStringFromResource("max_recordTime") + "20s" ;
            if (mActived)
                TuSdk.messageHub().showToast(mContext, message);
            updateShowStatus(false);
        } else if (state == RecordState.Saving) {
            String message = getStringFromResource("new_movie_saving");
            if (mActived)
                TuSdk.messageHub().setStatus(mContext, message);
        }
    }



    private void addInterruptPoint(float marginLeft) {
        // Each break marker is a 2 px wide, full-height colored Button, placed by its left margin
        // (rounded up) inside rl_video_end.
        Button button = new Button(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
        button.setBackgroundColor(TuSdkContext.getColor("lsq_progress_interupt_color"));

        int margin = (int) Math.ceil(marginLeft);
        layoutParams.setMargins(margin, 0, 0, 0);
        button.setLayoutParams(layoutParams);
        rl_video_end.addView(button);
    }


    /**
     * 暂停录制时更新UI
     */
    public void updateViewOnPauseRecording(boolean isClickable) {
        // Only resets the record button to its idle background.
        updateShowStatus(false);
    }

    /**
     * 录制失败时更新UI
     */
    public void updateViewOnMovieRecordFailed(RecordError error, boolean isRecording) {
        // Each error maps to its own message, shown only when active. Every error, listed or not,
        // then updates the record button from isRecording.
        if (error == RecordError.MoreMaxDuration) {
            String message = getStringFromResource("over_max_recordTime");
            if (mActived)
                TuSdk.messageHub().showError(mContext, message);
        } else if (error == RecordError.SaveFailed) {
            String message = getStringFromResource("new_movie_error_saving");
            if (mActived)
                TuSdk.messageHub().showError(mContext, message);
        } else if(error == RecordError.InvalidRecordingTime){
            if (mActived)
                TuSdk.messageHub().showError(mContext, "录制时间过短");
        }
        updateShowStatus(isRecording);
    }

    /**
     * 停止录制时更新UI
     */
    public void updateViewOnStopRecording(boolean isRecording) {
        // Passes isRecording to updateTopBarStatus: true hides the close and camera-switch
        // controls, false shows them.
        updateTopBarStatus(isRecording);
    }

    /**
     * 开始录制时更新UI
     */
    public void updateViewOnStartRecording(boolean isRecording) {
        updateTopBarStatus(isRecording);
    }

    /**
     * The host implements this to own the actual recording. This view calls startRecording,
     * pauseRecording, isRecording and finishRecordActivity.
     */
    public interface TuSDKMovieRecordDelegate
    {
        /**
         *开始录制
         */
        void startRecording();
        
        /**
         * 停止录制
         */
        void stopRecording();

        /**
         * 暂停录制
         */
        void pauseRecording();

        /**
         * 结束录制界面
         */
        void finishRecordActivity();

        /**
         * 是否正在录制
         */
        boolean isRecording();
    }

    public TextView getVideoTimeView(){
        // Gives the host the time label so it can read or change the displayed recording time.
        return tv_video_time;
    }
}
