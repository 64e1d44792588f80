// Stand-in for the XE engine's GL frame buffer (the engine's renderer is a host): it keeps the size
// it was created with until released.
package gl;

public class FrameBuffer {
    public int width;
    public int height;

    public void create(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        width = 0;
        height = 0;
    }
}
