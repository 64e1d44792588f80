/*
 * Stand-in for the XEngine's Lua engine (com.dorviria.xeengine.lua.XELuaEngine, part of the
 * vendor's native XE engine, which no registry serves). It keeps the script registers added to it;
 * there is no Lua runtime to hand them to.
 */
package com.dorviria.xeengine.lua;

import com.dorviria.xeengine.script.XEScriptEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XELuaEngine {
    private final List<XEScriptEngine.XEScriptEngineRegister> registers = new CopyOnWriteArrayList<>();

    public void addRegister(XEScriptEngine.XEScriptEngineRegister register) {
        registers.add(register);
    }
}
