/*
 * Records a square video with the TuSdk camera and hands it to the editor. The MovieRecordView
 * drives recording through this activity's delegate methods (start, pause, finish, close). The
 * camera delegate sends progress, state changes, failures and completion back to that view.
 * Capture starts in onResume and stops in onPause. On completion it passes the file path, a trim
 * range from 0 to the full length in milliseconds, and the flag and isRegister extras to
 * MovieEditorActivity, then finishes.
 */
package com.galnotro.vimatch.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.galnotro.vimatch.R;
import com.galnotro.vimatch.widget.camera.MovieRecordView;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera;
import org.lasque.tusdk.core.video.TuSDKVideoResult;

/**
 * @Description:录制视频，按住录制、松开暂停，录完进入编辑
 */
public class MovieRecordActivity extends CameraActivity implements MovieRecordView.TuSDKMovieRecordDelegate {

    private TuSDKRecordVideoCamera mCamera;
    private MovieRecordView mRecordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_record);
        initView();
    }

    private void initView() {
        // 预览区域为1:1
        RelativeLayout cameraView = findViewById(R.id.lsq_cameraView);
        // Setting the preview height to the screen width makes a full-width preview square.
        cameraView.getLayoutParams().height = TuSdkContext.getScreenSize().width;
        mCamera = new TuSDKRecordVideoCamera(this, cameraView);
        mCamera.setRecordMode(TuSDKRecordVideoCamera.RecordMode.Keep);
        // 最短3秒，最长20秒
        mCamera.setMinRecordingTime(3);
        mCamera.setMaxRecordingTime(20);
        // mCameraDelegate is a field initialiser, so it already exists when onCreate runs this.
        mCamera.setDelegate(mCameraDelegate);
        mRecordView = findViewById(R.id.mrv_record);
        // The record view receives both this activity and the camera, and its user actions come
        // back through the delegate methods below.
        mRecordView.setUpCamera(this, mCamera);
        mRecordView.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRecordView.setActived(true);
        mCamera.startCameraCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Camera capture stops before the record view is deactivated, the reverse of the order in
        // onResume.
        mCamera.stopCameraCapture();
        mRecordView.setActived(false);
    }

    @Override
    public void startRecording() {
        mCamera.startRecording();
    }

    @Override
    public void stopRecording() {
        // stopRecording maps to finishing the recording, not pausing it; pausing has its own
        // method.
        mCamera.finishRecording();
    }

    @Override
    public void pauseRecording() {
        mCamera.pauseRecording();
    }

    @Override
    public void finishRecordActivity() {
        finish();
    }

    @Override
    public boolean isRecording() {
        return mCamera.isRecording();
    }

    private TuSDKRecordVideoCamera.TuSDKRecordVideoCameraDelegate mCameraDelegate = new TuSDKRecordVideoCamera.TuSDKRecordVideoCameraDelegate() {
        @Override
        public void onMovieRecordProgressChanged(float progress, float durationTime) {
            mRecordView.updateViewOnMovieRecordProgressChanged(progress, durationTime);
        }

        @Override
        public void onMovieRecordStateChanged(TuSDKRecordVideoCamera.RecordState state) {
            mRecordView.updateViewOnMovieRecordStateChanged(state, mCamera.isRecording());
            // Recording switches the view into its recording state and Paused switches it back.
            // Other states go only through the general update above.
            if (state == TuSDKRecordVideoCamera.RecordState.Recording) {
                mRecordView.updateViewOnStartRecording(true);
            } else if (state == TuSDKRecordVideoCamera.RecordState.Paused) {
                mRecordView.updateViewOnStopRecording(false);
            }
        }

        @Override
        public void onMovieRecordFailed(TuSDKRecordVideoCamera.RecordError error) {
            mRecordView.updateViewOnMovieRecordFailed(error, mCamera.isRecording());
        }

        @Override
        public void onMovieRecordComplete(TuSDKVideoResult result) {
            mRecordView.updateViewOnMovieRecordComplete(false);
            // Resets the record view's progress list before leaving this screen.
            mRecordView.initProgressList();
            // 编辑界面按毫秒读取裁剪区间，发布时按flag、isRegister区分视频类型和来源
            Intent intent = new Intent(MovieRecordActivity.this, MovieEditorActivity.class);
            intent.putExtra("videoPath", result.videoPath.getPath());
            intent.putExtra("startTime", 0);
            // Converts microseconds to whole milliseconds, e.g. 12,345,678 us gives an endTime of
            // 12345.
            intent.putExtra("endTime", (int) (result.videoInfo.durationTimeUs / 1000));
            intent.putExtra("flag", getIntent().getIntExtra("flag", 1));
            intent.putExtra("isRegister", getIntent().getBooleanExtra("isRegister", false));
            startActivity(intent);
            // The recorder closes, so going back from the editor does not return here.
            finish();
        }
    };
}
