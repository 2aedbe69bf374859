// Stand-in for the TuSDK video SDK, which can't be had here: the player of a movie's audio entries, a plain device; the stand-in's movie files carry no sound, so it only goes through its states.
package org.lasque.tusdk.movie.player;

import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

import java.util.List;

public class TuSDKMutiAudioPlayer {
    private State mState = State.Idle;
    private TuSDKMutiAudioPlayerDelegate mDelegate;

    public void setLooping(boolean looping) {
    }

    public void setDelegate(TuSDKMutiAudioPlayerDelegate delegate) {
        mDelegate = delegate;
    }

    public void asyncPrepare(List<TuSDKAudioEntry> entries) {
        setState(State.PreParing);
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (mState == State.PreParing) setState(State.PrePared);
            }
        });
    }

    public State getState() {
        return mState;
    }

    public void start() {
        setState(State.Playing);
    }

    public void stop() {
        setState(State.Idle);
    }

    private void setState(State state) {
        if (mState == state) return;
        mState = state;
        if (mDelegate != null) mDelegate.onStateChanged(state);
    }

    public enum State {
        Idle, PreParing, PrePared, Playing
    }

    public interface TuSDKMutiAudioPlayerDelegate {
        void onStateChanged(State state);
    }
}
