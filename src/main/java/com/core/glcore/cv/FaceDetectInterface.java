/*
 * Single-method interface: implementers provide setMMCVInfo, which takes no arguments and returns
 * nothing.
 */
package com.core.glcore.cv;

public interface FaceDetectInterface {
    void setMMCVInfo();
}
