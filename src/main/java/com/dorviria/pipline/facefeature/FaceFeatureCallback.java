/*
 * Callback that receives captured face features as an array of byte arrays.
 */
package com.dorviria.pipline.facefeature;

public interface FaceFeatureCallback {
    void captureFaceFeature(byte[][] data);
}
