/*
 * Blends two still images into an animated transition. Image A goes through a blur adapter, a
 * 0.9259259 scale and a lookup-table colour change, while image B goes through a second blur
 * adapter, and both meet in DownwardFilter. setTransferFieldImage supplies both bitmaps and
 * restarts the timer, and setTimeStamp feeds the clock. Each newTextureReady then derives offset
 * and mixture from the elapsed time before passing the frame on. The lookup bitmap loaded by
 * setLookupPath is handed to the colour filter on the first frame after it exists.
 */
package project.android.imageprocessing.filter.effect;

import app.util.AppUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.colour.ImageColorChangingFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.inter.IVideoTrackTime;

/**
 * 用来实现三屏渐变效果
 * **/
public class ThreeGradualEffectFilter extends GroupFilter implements IVideoTrackTime {

    private String lookupPath;
    private Bitmap lookup;

    /**
     * -1 means no start time yet, and the next frame replaces it with currentTime.
     */
    private long lastFrameTime = -1L;
    private long currentTime = -1L;
    private final float timeMargin = 600f;
    private float offset = 0f;
    private final float offsetMargin = 333f / 1000f;
    private float mixture = 0f;
    private boolean hasChanged = false;
    private boolean noBitmap = true;
    private FrameAdpterBlurFilter frameAdaptFilterBefore;
    private FrameAdpterBlurFilter frameAdaptFilterAfter;
    private DownwardFilter downwardFilter;
    private ImageColorChangingFilter imageColorChangingFilter;
    private ImageScaleFilter imageScaleFilter;

    public ThreeGradualEffectFilter(){
        frameAdaptFilterBefore  = new FrameAdpterBlurFilter();
        frameAdaptFilterAfter   = new FrameAdpterBlurFilter();
        downwardFilter          = new DownwardFilter();
        imageColorChangingFilter = new ImageColorChangingFilter();
        imageScaleFilter = new ImageScaleFilter();

        frameAdaptFilterBefore.addTarget(imageScaleFilter);
        imageScaleFilter.addTarget(imageColorChangingFilter);
        imageColorChangingFilter.addTarget(downwardFilter);

        frameAdaptFilterAfter.addTarget(downwardFilter);
        // Slot 0 takes the colour-changed image A and slot 1 the blurred image B.
        downwardFilter.registerFilterLocation(imageColorChangingFilter, 0);
        downwardFilter.registerFilterLocation(frameAdaptFilterAfter, 1);
        downwardFilter.addTarget(this);

        downwardFilter.setMixture(0.2F);
        imageScaleFilter.setScale(0.9259259F);

        registerInitialFilter(frameAdaptFilterBefore);
        registerInitialFilter(frameAdaptFilterAfter);
        registerTerminalFilter(downwardFilter);
    }

    //判断文件是否存在
    private boolean exist(String path){
        if(TextUtils.isEmpty(path))
            return false;
        return AppUtils.fileExists(path);
    }

    @Override
    public void setTimeStamp(long ms) {
        currentTime = ms;
    }

    /**
     * Resetting lastFrameTime makes the next frame the time origin, and hasChanged turns on the
     * per-frame updates; the offset is left at 0 here.
     */
    private synchronized void startAnimation(){
        lastFrameTime = -1;
        hasChanged = true;
        downwardFilter.setOffset(offset);
        downwardFilter.setMixture(0.2f);
        downwardFilter.setOffset(0.0f);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        // The null and isRecycled checks keep recycle from running twice on repeated destroy
        // calls.
        if(null != lookup && !lookup.isRecycled()){
            lookup.recycle();
            lookup = null;
        }
    }

    @Override
    public synchronized void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // noBitmap makes this hand-off happen once, on the first frame after a lookup is loaded.
        if(null != lookup && noBitmap) {
            imageColorChangingFilter.setLookupBitmap(lookup);
            imageColorChangingFilter.setIntensity(1.0f);
            noBitmap = false;
        }

        if(lastFrameTime == -1){
            lastFrameTime = currentTime;
        }
        if(hasChanged){
            long duration = currentTime - lastFrameTime;
            if(duration < 1500L){
                // timeMargin + 900 is 1500, so 750 ms gives an offset of 0.5, reaching 1.0 at 1500
                // ms.
                offset = (duration) / (timeMargin+900f);
            }else{
                offset = 1.0f;
            }
            if(duration < 200L) {
                mixture = 0.2f;
            }else{
                // After 200 ms the mixture grows from 0.2, so 950 ms gives 0.7 and 1400 ms reaches
                // 1.0, which the clamp below holds.
                mixture = (duration - 200L)/ (timeMargin+900f) + 0.2f;
            }
            if(mixture > 1.0f)
                mixture = 1.0f;

            downwardFilter.setOffset(offset);
            downwardFilter.setMixture(mixture);
        }
        super.newTextureReady(texture, source, newData);
    }

    public synchronized void setLookupPath(String path){
        // Only lookup3.jpg inside the given directory is read; if it is missing, lookup keeps its
        // previous value.
        lookupPath = path+"/lookup3.jpg";
        if(exist(lookupPath))
            lookup = BitmapFactory.decodeFile(lookupPath);
    }

    //设置源滤镜
    public void setTransferFieldImage(Bitmap Abitmap ,Bitmap Bbitmap){
        if(null != frameAdaptFilterBefore && null != frameAdaptFilterAfter) {
            // Abitmap feeds the scaled, colour-changed branch and Bbitmap the plain blur branch,
            // and the animation restarts either way.
            frameAdaptFilterBefore.setImageInfo(Abitmap);
            frameAdaptFilterAfter.setImageInfo(Bbitmap);
        }
        startAnimation();
    }
}
