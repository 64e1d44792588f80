/*
 * Wraps one of three static XELuaEngine calls in a Runnable so it can be queued and run later; the
 * integer mode picks the call, and each call gets the stored engine and script name.
 */
package com.dorviria.xeengine.lua;

public final class EngineCallTask implements Runnable {
    public final int mode;
    public final XELuaEngine engine;
    public final String scriptName;

    public EngineCallTask(XELuaEngine xELuaEngine, String str, int mode) {
        this.mode = mode;
        this.engine = xELuaEngine;
        this.scriptName = str;
    }

    @Override
    public final void run() {
        // Mode 0 runs runScript and mode 1 runs applyScript; any other value, negative ones
        // included, falls to dispatchScript.
        switch (this.mode) {
            case 0:
                XELuaEngine.runScript(this.engine, this.scriptName);
                return;
            case 1:
                XELuaEngine.applyScript(this.engine, this.scriptName);
                return;
            default:
                XELuaEngine.dispatchScript(this.engine, this.scriptName);
                return;
        }
    }
}
