// Stand-in for the TuSDK video SDK, which can't be had here: the marks of a detected face.
package org.lasque.tusdk.core.face;

import android.graphics.PointF;

public class TuSdkFaceDetector {
    public static class FaceAligment {
        public PointF[] marks;
    }
}
