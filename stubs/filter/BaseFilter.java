// Stand-in for the XE engine's base GL filter (the engine's renderer is a host): it has no shader
// sources, so nothing sets it up.
package filter;

public class BaseFilter {
    public final int type;
    public String vertexShader;
    public String fragmentShader;

    public BaseFilter(int type) {
        this.type = type;
    }

    public void setup() {
    }
}
