/*
 * Stand-in for the XEngine renderer interface (com.dorviria.xeengine.lightningrender.ILightningRender,
 * part of the vendor's native XE engine, which no registry serves): the members the app calls.
 */
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.script.XEScriptEngine;

public interface ILightningRender {

    /** Adds a directory the engine loads its script libraries from. */
    void addLibraryPath(String path);

    /** The script engine of this renderer, or null when it has none. */
    XEScriptEngine getScriptEngine();
}
