// Stand-in for the XE engine's frame drawer (part of the engine's GL renderer, a host): its size,
// its filter and the frame buffer it draws into.
package render;

import filter.BaseFilter;
import gl.FrameBuffer;

public class FrameDrawer {
    public int width;
    public int height;
    public BaseFilter filter;
    public FrameBuffer frameBuffer;
}
