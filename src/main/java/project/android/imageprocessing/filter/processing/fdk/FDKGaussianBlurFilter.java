/*
 * Wraps GaussianBlurFilter so the blur runs either on every frame or only while the last timestamp
 * falls inside one of a list of time windows. Callers push the time with setTimeStamp before
 * drawing, and onDrawFrame then either runs the inherited blur or hands the unblurred input
 * texture to every non-null target. setBlurSize lets a group change the radius frame by frame.
 */
package project.android.imageprocessing.filter.processing.fdk;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.processing.GaussianBlurFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * This class added Effect time list to GaussianBlurFilter.
 */
public class FDKGaussianBlurFilter extends GaussianBlurFilter implements IEffectFilterDataController {

    /**
     * These are the time windows in which the blur applies when global mode is off, and the list
     * is empty by default.
     */
    public List<EffectTimeBean> mEffectTimeList;
    public long mCurrentTime;
    public boolean mGlobalEffect;
    public boolean isFirstTime;
    public FDKGaussianBlurFilter(float blurSize) {
        super(blurSize);
        mEffectTimeList = new ArrayList<>();
        mCurrentTime = 0;
        // Starting in global mode means the blur runs on every frame until setGlobalEffect(false)
        // is called.
        mGlobalEffect = true;
        isFirstTime = true;
    }

    @Override
    public void addEffectTimeInfo(EffectTimeBean effectTimeBean) {
        if (mEffectTimeList != null){
            mEffectTimeList.add(effectTimeBean);
        }
    }

    @Override
    public void removeLast(EffectTimeBean effectTimeBean) {
        if (mEffectTimeList != null && mEffectTimeList.size() > 0){
            // List.remove(Object) drops the first entry equal to the argument and leaves the list
            // unchanged if none matches.
            mEffectTimeList.remove(effectTimeBean);
        }
    }

    @Override
    public void clearEffectTimeInfos() {
        if (mEffectTimeList != null && mEffectTimeList.size() > 0){
            mEffectTimeList.clear();
        }
    }

    @Override
    public List<EffectTimeBean> getEffectTimeList() {
        // The returned list is a shallow copy, so callers can change it without touching this
        // filter's windows; the beans themselves are shared.
        List<EffectTimeBean> effectTimeBeanList = new ArrayList<>(mEffectTimeList);
        return effectTimeBeanList;
    }

    @Override
    public void setTimeStamp(long currentTime) {
        mCurrentTime = currentTime;
    }

    @Override
    public void setGlobalEffect(boolean global) {
        mGlobalEffect = global;
    }

    @Override
    public Object getFilterTag() {
        return getClass();
    }

    @Override
    public BasicFilter getBasicFilter() {
        return this;
    }

    @Override
    public void onDrawFrame() {
        if (mGlobalEffect){
            super.onDrawFrame();
        }else {
            if (mEffectTimeList != null && mEffectTimeList.size() > 0) {
                boolean needProcess = false;
                for (int i = 0; i < mEffectTimeList.size(); i++) {
                    // Both bounds are inclusive: with a window from 1000 to 2000, times 1000 and
                    // 2000 are blurred but 2001 passes through.
                    if (mCurrentTime >= mEffectTimeList.get(i).mStartTime
                            && mCurrentTime <= mEffectTimeList.get(i).mEndTime) {
                        super.onDrawFrame();
                        isFirstTime = false;
                        needProcess = true;
                    }
                }
                if (!needProcess) {
                    isFirstTime = true;
                    // Outside every window, texture_in goes on unchanged, so downstream filters
                    // still receive a frame.
                    for (GLTextureInputRenderer target : targets) {
                        if (target != null) {
                            target.newTextureReady(texture_in, this, true);
                        }
                    }
                }
            }else{
                for (GLTextureInputRenderer target : targets) {
                    if (target != null) {
                        target.newTextureReady(texture_in, this, true);
                    }
                }
            }
        }
    }

    public void setBlurSize(float blurRadius){
        // Writes the inherited blurSize field directly; FDKDazzlingFilterGroup calls this on every
        // timestamp.
        this.blurSize = blurRadius;
    }
}
