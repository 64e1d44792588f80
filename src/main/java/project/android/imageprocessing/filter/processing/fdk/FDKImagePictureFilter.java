/*
 * Extends BitmapBlendFilter with a time-window switch. In global mode it draws every frame;
 * otherwise it draws only when the stored timestamp lies in one of its windows and passes the
 * input texture through the rest of the time. It also overrides drawFrame to send the frame
 * buffer's output texture to its targets while holding listLock. In FDKFilm3FilterGroup it
 * supplies the picture input of the blend.
 */
package project.android.imageprocessing.filter.processing.fdk;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.GLFrameBuffer;
import project.android.imageprocessing.ext.BitmapBlendFilter;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * This class added Effect time list to BitmapBlendFilter.
 */

public class FDKImagePictureFilter extends BitmapBlendFilter implements IEffectFilterDataController {

    public List<EffectTimeBean> mEffectTimeList;
    public long mCurrentTime;
    public boolean mGlobalEffect;
    public boolean isFirstTime;
    public FDKImagePictureFilter() {
        super();
        mEffectTimeList = new ArrayList<>();
        mCurrentTime = 0;
        // Global mode is on by default, so the time list has no effect until
        // setGlobalEffect(false) is called.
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
            // Removes the first entry equal to the argument through List.remove(Object); a bean
            // not in the list leaves the list unchanged.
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
        // A fresh ArrayList is returned, so edits by the caller cannot change which windows this
        // filter checks.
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
        return null;
    }

    @Override
    public void onDrawFrame() {
        if (mGlobalEffect){
            super.onDrawFrame();
        }else {
            if (mEffectTimeList != null && mEffectTimeList.size() > 0) {
                boolean needProcess = false;
                for (int i = 0; i < mEffectTimeList.size(); i++) {
                    // Window bounds are inclusive, so a time equal to mStartTime or mEndTime
                    // counts as inside.
                    if (mCurrentTime >= mEffectTimeList.get(i).mStartTime
                            && mCurrentTime <= mEffectTimeList.get(i).mEndTime) {
                        super.onDrawFrame();
                        isFirstTime = false;
                        needProcess = true;
                    }
                }
                if (!needProcess) {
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

    @Override
    public void drawFrame() {
        // drawSub runs only when dirty is set; otherwise targets receive the frame buffer's
        // existing texture again, with dirty passed on as false.
        if (dirty) {
            drawSub();
        }
        synchronized (listLock) {
            for (GLTextureInputRenderer target : targets) {
                if (target != null) {
                    // Reading the field once into a local keeps the null check and the
                    // getTexture_out call on the same buffer; while no frame buffer exists,
                    // targets are not notified.
                    GLFrameBuffer frameBuffer = glFrameBuffer;
                    if (frameBuffer != null) {
                        target.newTextureReady(frameBuffer.getTexture_out()[0], this, dirty);
                    }
                }
            }
        }
    }
}
