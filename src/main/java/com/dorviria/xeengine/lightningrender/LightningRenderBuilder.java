/*
 * Configures and creates an ILightningRender, passing the stored tag and delay into each
 * LightningRenderImpl built. build() checks the engine environment and builds at once.
 * build(Callback) first asks XEngineSOManager.check and builds only in its success callback,
 * reporting failure without the error text.
 */
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.XEnginePreferences;
import com.dorviria.xeengine.somanager.IXEngineSOLoader;
import com.dorviria.xeengine.somanager.XEngineSOManager;

public class LightningRenderBuilder {

    private boolean delay = false;
    private String tag = "LightningRender";

    public interface Callback {
        void onBuildSuccess(ILightningRender render);

        void onBuildFailed();
    }

    public LightningRenderBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Unlike setTag, this returns void, so it cannot be chained.
     */
    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    /**
     * Unlike build(Callback), this does not go through XEngineSOManager.check before constructing.
     */
    public ILightningRender build() {
        XEnginePreferences.checkEngineEnv();
        return new LightningRenderImpl(tag, delay);
    }

    public void build(final Callback callback) {
        XEngineSOManager.check(new IXEngineSOLoader.LoaderCallback() {
            @Override
            public void onSuccess() {
                XEnginePreferences.checkEngineEnv();
                // tag and delay are read when onSuccess fires, not when build(Callback) is called,
                // so setter calls made in between affect the result.
                callback.onBuildSuccess(new LightningRenderImpl(tag, delay));
            }

            @Override
            public void onFailed(String err) {
                // The err message is discarded; the callback only learns that the build failed.
                callback.onBuildFailed();
            }

            // Progress reports are ignored.
            @Override
            public void onProcess(int total, double persent) {
            }
        });
    }
}
