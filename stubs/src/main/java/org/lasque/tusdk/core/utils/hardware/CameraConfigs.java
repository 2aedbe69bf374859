// Stand-in for the TuSDK video SDK, which can't be had here: camera settings.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFlash {
        Off, Torch
    }
}
