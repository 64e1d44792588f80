/*
 * Stand-in for the XEngine's script engine type (com.dorviria.xeengine.script.XEScriptEngine, part
 * of the vendor's native XE engine, which no registry serves). There is no script runtime here,
 * so running a script file does nothing.
 */
package com.dorviria.xeengine.script;

public class XEScriptEngine {

    public void executeScriptFile(String name) {
    }

    /** Something that registers its functions with a script engine. */
    public interface XEScriptEngineRegister {
    }
}
