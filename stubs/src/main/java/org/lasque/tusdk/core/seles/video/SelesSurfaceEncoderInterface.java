// Stand-in for the TuSDK video SDK, which can't be had here: an encoder fed with the filter's frames.
package org.lasque.tusdk.core.seles.video;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

public interface SelesSurfaceEncoderInterface {
    void startRecording(EGLContext eglContext, SurfaceTexture surfaceTexture);

    void stopRecording();

    void destroy();

    void newFrameReady(int argb, long timeUs);
}
