/*
 * Stand-in for the XEngine renderer (com.dorviria.xeengine.lightningrender.LightningRenderImpl, part
 * of the vendor's native XE engine, which no registry serves). It keeps its tag, delay flag and
 * library paths; it has no native renderer and so no script engine.
 */
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.script.XEScriptEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightningRenderImpl implements ILightningRender {
    private final String tag;
    private final boolean delay;
    private final List<String> libraryPaths = new CopyOnWriteArrayList<>();

    public LightningRenderImpl(String tag, boolean delay) {
        this.tag = tag;
        this.delay = delay;
    }

    @Override
    public void addLibraryPath(String path) {
        libraryPaths.add(path);
    }

    @Override
    public XEScriptEngine getScriptEngine() {
        return null;
    }
}
