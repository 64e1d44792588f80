/*
 * Adds a time-window switch to OverlayBlendFilter. The blend runs on every frame in global mode,
 * and otherwise only while the timestamp set by setTimeStamp lies within one of the stored
 * windows; at all other times the input texture is forwarded untouched. The list, time and mode
 * are public fields shared by the IEffectFilterDataController methods and onDrawFrame.
 */
package project.android.imageprocessing.filter.processing.fdk;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.blend.OverlayBlendFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * This class added Effect time list to OverlayBlendFilter.
 */

public class FDKOverlayBlendFilter extends OverlayBlendFilter implements IEffectFilterDataController {

    public List<EffectTimeBean> mEffectTimeList;
    public long mCurrentTime;
    public boolean mGlobalEffect;
    public boolean isFirstTime;
    public FDKOverlayBlendFilter() {
        super();
        // An empty window list with global mode on means the overlay draws on every frame.
        mEffectTimeList=new ArrayList<>();
        mCurrentTime=0;
        mGlobalEffect = true;
        isFirstTime=true;
    }


    @Override
    public void addEffectTimeInfo(EffectTimeBean effectTimeBean) {
        if (mEffectTimeList != null){
            // Adding is skipped only when the list field has been set to null.
            mEffectTimeList.add(effectTimeBean);
        }
    }

    @Override
    public void removeLast(EffectTimeBean effectTimeBean) {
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
        // The tag is the runtime class, so any two instances of this filter report equal tags.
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
            if (mEffectTimeList != null && mEffectTimeList.size() >0){
                boolean needProcess = false;
                for (int i = 0; i < mEffectTimeList.size(); i++) {
                    // With a window from 500 to 800, a time of 650 draws the blend; at 801 no
                    // window matches and the pass-through branch runs.
                    if (mCurrentTime >= mEffectTimeList.get(i).mStartTime
                            && mCurrentTime <= mEffectTimeList.get(i).mEndTime) {
                        super.onDrawFrame();
                        isFirstTime=false;
                        needProcess = true;
                    }
                }

                if (!needProcess){
                    isFirstTime = true;
                    for (GLTextureInputRenderer target : targets) {
                        if(target!=null)
                            target.newTextureReady(texture_in, this, true);
                    }
                }

            }else{
                // With global mode off and no windows, the filter never blends and only forwards
                // texture_in.
                for (GLTextureInputRenderer target : targets) {
                    if(target!=null)
                        target.newTextureReady(texture_in, this, true);
                }
            }
        }
    }
}
