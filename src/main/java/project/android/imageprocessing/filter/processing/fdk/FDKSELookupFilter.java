/*
 * Gives LookupFilter the same time-window control: setTimeStamp records the current time, and
 * onDrawFrame applies the inherited lookup pass only in global mode or while that time falls
 * inside a stored window, forwarding the raw input texture otherwise. Its three constructors each
 * pass through to the matching LookupFilter constructor and then set identical starting state.
 */
package project.android.imageprocessing.filter.processing.fdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.colour.LookupFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * This class added Effect time list to LookupFilter.
 */

public class FDKSELookupFilter extends LookupFilter implements IEffectFilterDataController {

    public List<EffectTimeBean> mEffectTimeList;
    public long mCurrentTime;
    public boolean mGlobalEffect;
    public boolean isFirstTime;
    /**
     * Each constructor repeats the same four assignments, so any new field must be initialised in
     * all three.
     */
    public FDKSELookupFilter(Context context, int lookupId) {
        super(context, lookupId);
        mEffectTimeList = new ArrayList<>();
        mCurrentTime = 0;
        mGlobalEffect = true;
        isFirstTime = true;
    }

    /**
     * FDKHyperZoom4FilterGroup uses this constructor and supplies the lookup image afterwards
     * through setLookUpPath or setLookupBitmap.
     */
    public FDKSELookupFilter() {
        super();
        mEffectTimeList = new ArrayList<>();
        mCurrentTime = 0;
        mGlobalEffect = true;
        isFirstTime = true;
    }

    public FDKSELookupFilter(Context context, String fileName){
        super(context, fileName);
        mEffectTimeList = new ArrayList<>();
        mCurrentTime = 0;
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
        // Removes the first element equal to the given bean, wherever it sits in the list.
        if (mEffectTimeList != null && mEffectTimeList.size() > 0){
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
        // A copy is returned, so changes to the returned list do not reach the windows checked in
        // onDrawFrame.
        List<EffectTimeBean> effectTimeBeanList = new ArrayList<>(mEffectTimeList);
        return effectTimeBeanList;
    }

    @Override
    public void setTimeStamp(long currentTime) {
        // Only stores the time; it takes effect at the next onDrawFrame.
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
                    // The range test is inclusive, so a window with start 0 and end 0 still
                    // matches a time of exactly 0.
                    if (mCurrentTime >= mEffectTimeList.get(i).mStartTime
                            && mCurrentTime <= mEffectTimeList.get(i).mEndTime) {
                        super.onDrawFrame();
                        isFirstTime = false;
                        needProcess = true;
                    }
                }
                if (!needProcess) {
                    // When nothing matched, the lookup is skipped and targets receive texture_in
                    // as it arrived.
                    isFirstTime = true;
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
}
