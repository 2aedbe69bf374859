// Stand-in for the TuSDK video SDK, which can't be had here: a time range in seconds.
package org.lasque.tusdk.video.editor;

public class TuSDKTimeRange {
    public float start;
    public float end;

    public static TuSDKTimeRange makeRange(float start, float end) {
        TuSDKTimeRange range = new TuSDKTimeRange();
        range.start = start;
        range.end = end;
        return range;
    }

    public boolean isValid() {
        return start >= 0 && end > start;
    }

    public float duration() {
        return end - start;
    }

    public long durationTimeUS() {
        return (long) (duration() * 1000000);
    }

    public float getStartTimeUS() {
        return start * 1000000;
    }

    public long getEndTimeUS() {
        return (long) (end * 1000000);
    }

    public boolean contains(TuSDKTimeRange range) {
        return start <= range.start && range.end <= end;
    }

    public TuSDKTimeRange convertTo(TuSDKTimeRange outer) {
        return makeRange(outer.start + start, Math.min(outer.start + end, outer.end));
    }
}
