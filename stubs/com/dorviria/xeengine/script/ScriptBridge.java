/*
 * Stand-in for the XEngine's script bridge (com.dorviria.xeengine.script.ScriptBridge, part of the
 * vendor's native XE engine, which no registry serves). There is no script runtime to call into, so
 * it keeps the last call it was asked to make.
 */
package com.dorviria.xeengine.script;

public class ScriptBridge {
    public String lastCall;

    public void call(String target, String method, String argument) {
        lastCall = target + "." + method + "(" + argument + ")";
    }
}
