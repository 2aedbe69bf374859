// Stand-in for the TuSDK video SDK, which can't be had here: the size and key-frame interval to encode with.
package org.lasque.tusdk.core.encoder.video;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSDKVideoEncoderSetting {
    public TuSdkSize videoSize = TuSdkSize.create(0);
    public int mediacodecAVCIFrameInterval = 1;
}
