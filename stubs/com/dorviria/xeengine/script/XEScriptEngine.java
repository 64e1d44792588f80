/*
 * Stand-in for the XEngine's script engine type (com.dorviria.xeengine.script.XEScriptEngine, part
 * of the vendor's native XE engine, which no registry serves): only the register type that
 * XELuaEngine.addRegister takes.
 */
package com.dorviria.xeengine.script;

public class XEScriptEngine {

    /** Something that registers its functions with a script engine. */
    public interface XEScriptEngineRegister {
    }
}
