/*
 * Logging contract with one method per severity level, plus one that reports a throwable under a
 * tag.
 */
package com.mm.rifle;

public interface ICrashLog {
    void v(String tag, String msg);
    void i(String tag, String msg);
    void d(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String errorMsg);
    void f(String tag, String fatalMsg);
    void printError(String tag, Throwable t);
}
