package project.android.imageprocessing;

/** One window [mStartTime, mEndTime] (milliseconds, both inclusive) in which an effect applies. */
public class EffectTimeBean {
    public long mStartTime;
    public long mEndTime;

    public EffectTimeBean() {
    }

    public EffectTimeBean(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }
}
