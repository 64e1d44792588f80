/*
 * Serializable plain data holder for one circular region with per-axis intensities.
 */
package com.welnotec;

import java.io.Serializable;

public class LiquefyInfo implements Serializable {

    public int circleType;
    public float circleCenterX, circleCenterY, circleSizeX, circleSizeY, intensityX, intensityY;
    public float[] m;
}
