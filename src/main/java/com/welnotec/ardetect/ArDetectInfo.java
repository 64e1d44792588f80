/*
 * Plain holder with one public float array for corner points.
 */
package com.welnotec.ardetect;

public class ArDetectInfo{

    public float[] corners_points;
}
