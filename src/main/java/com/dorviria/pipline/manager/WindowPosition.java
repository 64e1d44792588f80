/*
 * Mutable holder of seven public floats, including input size and angle, without behaviour.
 */
package com.dorviria.pipline.manager;

public class WindowPosition {
    public float inputWidth;
    public float inputHeight;

    public float sx;
    public float sy;
    public float x;
    public float y;

    public float angle;
}
