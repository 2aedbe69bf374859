/*
 * Base activity for the recording and editing screens: it starts the TuSdk in onCreate and offers
 * helpers that look up a string resource by name and read a video's length.
 */
package com.galnotro.vimatch.activity.camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * @Description:录制、编辑视频界面的基类
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TuSdk.init(this);
    }

    /**
     * 按名称取字符串
     */
    protected String getStringFromResource(String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    /**
     * 视频时长（秒）
     */
    protected float getVideoDuration(String path) {
        TuSDKVideoInfo info = TuSDKMediaDataSource.create(path).getVideoInfo();
        // Converts microseconds to seconds, e.g. 4,500,000 us gives 4.5; a file with no video info
        // gives 0.
        return info == null ? 0 : info.durationTimeUs / 1000000f;
    }
}
