// Stand-in for the TuSDK video SDK, which can't be had here: a filter named by its code; it tints each frame's colour toward the code's own colour by its strength and hands the frame on to its targets.
package org.lasque.tusdk.core.seles.sources;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.video.SelesSurfaceEncoderInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelesOutInput {
    private final String mCode;
    private final int mTint;
    private volatile float mStrength = 0.5f;
    private final List<SelesSurfaceEncoderInterface> mTargets = new CopyOnWriteArrayList<>();

    public SelesOutInput(String code) {
        mCode = code;
        mTint = Color.HSVToColor(new float[]{(code.hashCode() & 0x7fffffff) % 360, 0.7f, 1f});
    }

    public float getStrength() {
        return mStrength;
    }

    public void setStrength(float strength) {
        mStrength = strength;
    }

    public int process(int argb) {
        return FilterManager.shared().isNormalFilter(mCode) ? argb : ColorUtils.blendARGB(argb, mTint, mStrength);
    }

    public int newFrameReady(int argb, long timeUs) {
        int out = process(argb);
        for (SelesSurfaceEncoderInterface target : mTargets) target.newFrameReady(out, timeUs);
        return out;
    }

    public void addTarget(SelesSurfaceEncoderInterface target) {
        mTargets.add(target);
    }

    public void removeAllTargets() {
        mTargets.clear();
    }
}
