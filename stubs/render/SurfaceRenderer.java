// Stand-in for the XE engine's surface renderer (the engine's GL renderer is a host, not rebuilt
// here): the surface size and the drawer that draws into it.
package render;

public class SurfaceRenderer {
    public int width;
    public int height;
    public Object drawer;
}
