/*
 * Base for several-input shader effects that run only within time windows. An EffectWindows object
 * holds the windows, the global flag and the stream time in milliseconds. Each draw reads it to
 * decide between drawing and passing the input on, and to compute the iTime seconds. Subclasses
 * supply only the fragment shader; if it declares no iTime or iResolution, the lookup yields -1
 * and GL ignores that upload.
 */
package project.android.imageprocessing.filter.processing.fdk;

import android.opengl.GLES20;

import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * A several-input effect that follows the stream time: its shader gets iTime (seconds into the
 * effect window) and iResolution. Outside its windows (unless global) the input goes through
 * undrawn.
 */
public class BaseMultiInputEffectFilter extends MultiInputFilter implements IEffectFilterDataController {
    private final EffectWindows windows = new EffectWindows();
    private int timeHandle;
    private int resolutionHandle;

    public BaseMultiInputEffectFilter(int numOfInputs) {
        super(numOfInputs);
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        timeHandle = GLES20.glGetUniformLocation(programHandle, "iTime");
        resolutionHandle = GLES20.glGetUniformLocation(programHandle, "iResolution");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(timeHandle, windows.seconds());
        GLES20.glUniform2f(resolutionHandle, getWidth(), getHeight());
    }

    @Override
    public void onDrawFrame() {
        // Inside a window, or always when global, dirty is forced so the effect redraws every
        // frame even when the input is unchanged, because iTime moves.
        if (windows.active()) {
            dirty = true;
            super.onDrawFrame();
            return;
        }
        // Outside every window nothing is drawn: texture_in goes straight to the targets, marked
        // as new data, so the stage acts as a pass-through.
        synchronized (listLock) {
            for (GLTextureInputRenderer target : targets) {
                target.newTextureReady(texture_in, this, true);
            }
        }
    }

    @Override
    public void addEffectTimeInfo(EffectTimeBean effectTimeBean) {
        windows.add(effectTimeBean);
    }

    @Override
    public void removeLast(EffectTimeBean effectTimeBean) {
        windows.remove(effectTimeBean);
    }

    @Override
    public void clearEffectTimeInfos() {
        windows.clear();
    }

    @Override
    public List<EffectTimeBean> getEffectTimeList() {
        return windows.copy();
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        windows.currentTime = timeStamp;
    }

    @Override
    public void setGlobalEffect(boolean global) {
        windows.global = global;
    }

    @Override
    public Object getFilterTag() {
        // The class object is the tag, so every instance of one effect class shares it.
        return getClass();
    }

    @Override
    public BasicFilter getBasicFilter() {
        return this;
    }
}
