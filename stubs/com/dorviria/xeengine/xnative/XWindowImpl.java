// Stand-in for the XE engine's native window (the engine is a host, not rebuilt here): it keeps the
// size it is adjusted to.
package com.dorviria.xeengine.xnative;

public class XWindowImpl {
    public int width;
    public int height;

    public static void adjust(XWindowImpl window, int width, int height) {
        window.width = width;
        window.height = height;
    }
}
