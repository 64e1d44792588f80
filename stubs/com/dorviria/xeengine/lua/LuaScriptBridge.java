/*
 * Stand-in for the XEngine's Lua bridge (com.dorviria.xeengine.lua.LuaScriptBridge, part of the
 * vendor's native XE engine, which no registry serves). There is no Lua runtime to call into, so a
 * bridge call does nothing.
 */
package com.dorviria.xeengine.lua;

public class LuaScriptBridge {

    public void invokeBridge(String module, String method, String args) {
    }
}
