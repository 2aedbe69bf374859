// Stand-in for the TuSDK video SDK, which can't be had here: the audio decoding tasks; the stand-in's movies carry no sound to decode.
package org.lasque.tusdk.video.mixer;

public class TuSDKAudioDecoderTaskManagaer {
}
