/*
 * Blends an unmodified copy of each incoming frame with the output of a caller-supplied filter,
 * and exposes the blend's alpha, mode and start-time controls. The constructor wires both branches
 * into one BasicBlendFilter, as inputs 0 and 1. It registers both branches as initial filters so
 * every frame reaches them, and sends the blend result back out through this group. Timestamps are
 * forwarded only when the supplied filter is time-aware.
 */
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.inter.IVideoTrackTime;

public class ImageMoveStickerBlendFilter extends GroupFilter implements IVideoTrackTime {



    private BasicFilter mBasicFilter ;

    private BasicBlendFilter mBasicBlendFilter ;

    public ImageMoveStickerBlendFilter(BasicFilter basicFilter) {



        // Only a time-aware filter is kept; otherwise mBasicFilter stays null and setTimeStamp
        // does nothing.
        if(basicFilter instanceof IVideoTrackTime){
            mBasicFilter = (BasicFilter) basicFilter ;
        }

        NormalFilter imageFilter = new NormalFilter();
        mBasicBlendFilter = new BasicBlendFilter();

        imageFilter.addTarget(mBasicBlendFilter);
        basicFilter.addTarget(mBasicBlendFilter);

        // Slot 0 receives the unmodified frame and slot 1 receives the supplied filter's output.
        mBasicBlendFilter.registerFilterLocation(imageFilter, 0);
        mBasicBlendFilter.registerFilterLocation(basicFilter, 1);

        mBasicBlendFilter.addTarget(this);

        registerInitialFilter(imageFilter);
        registerInitialFilter(basicFilter);
        registerTerminalFilter(mBasicBlendFilter);
    }

    public void setAlphaInfo(float alpha, float alphaStep){
        mBasicBlendFilter.setAlpha(alpha);
        mBasicBlendFilter.setAlphaStep(alphaStep);
    }

    public void setBlendMode(String mode){
        if(mBasicBlendFilter != null)
            mBasicBlendFilter.setBlendType(mode);
    }

    @Override
    public void setTimeStamp(long time){
        if(mBasicFilter != null && mBasicFilter instanceof IVideoTrackTime ){
            ((IVideoTrackTime)mBasicFilter).setTimeStamp(time);
        }
    }


    public void setStartAnimation(){
         mBasicBlendFilter.reset();;
    }


    public void setStartTime(float milliSecond){
        mBasicBlendFilter.setStartTime(milliSecond);;
    }

}
