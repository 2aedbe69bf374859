// Stand-in for the TuSDK video SDK, which can't be had here: a media effect over a time range.
package org.lasque.tusdk.video.editor;

public abstract class TuSDKMediaEffectData {
    private TuSDKTimeRange mAtTimeRange;
    private boolean mApplyed;

    public abstract boolean isVaild();

    public TuSDKTimeRange getAtTimeRange() {
        return mAtTimeRange;
    }

    public boolean validateTimeRange() {
        return mAtTimeRange != null && mAtTimeRange.isValid();
    }

    public boolean isApplyed() {
        return mApplyed;
    }

    public void setIsApplyed(boolean applyed) {
        mApplyed = applyed;
    }
}
