/*
 * Immutable int pair; both public final fields are set once in the constructor.
 */
package geometry;

/**
 * A width and a height in pixels.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
